/*
 * Returns kotlin-stdlib's empty set, which cannot be added to.
 */
package util.collections;

import java.util.Set;

/**
 * Sets from kotlin-stdlib's SetsKt.
 */
final class SetsKtImpl {
    static Set emptySet() {
        return kotlin.collections.SetsKt.emptySet();
    }
}

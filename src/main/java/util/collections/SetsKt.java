/*
 * Forwards emptySet to SetsKtImpl and returns its Set unchanged.
 */
package util.collections;

import java.util.Set;

public final class SetsKt extends SetsKtBase {
    public static Set emptySet() {
        return SetsKtImpl.emptySet();
    }
}

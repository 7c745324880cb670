/*
 * Forwards one object, null included, to listOf; the result always has size one.
 */
package util.collections;

import java.util.List;

/**
 * A list of one element, from kotlin-stdlib's CollectionsKt.
 */
final class CollectionsKtSingle {
    static List listOfElement(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}

/*
 * Sorts lists in place, by natural order or by a given comparator, through kotlin-stdlib.
 */
package util.collections;

import java.util.Comparator;
import java.util.List;

/**
 * In-place sorts handed on to kotlin-stdlib's CollectionsKt.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class CollectionsKtSort {
    static void sort(List list) {
        // The raw-to-generic assignment only satisfies the compiler; the elements must still be
        // comparable with each other at run time.
        List<Comparable<Object>> items = list;
        kotlin.collections.CollectionsKt.sort(items);
    }

    static void sortWithComparator(List list, Comparator comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }
}

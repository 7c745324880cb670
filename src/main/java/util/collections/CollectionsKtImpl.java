/*
 * Static helpers that build lists and search them through kotlin-stdlib's CollectionsKt, with
 * unchecked conversions to the stdlib's generic types suppressed.
 */
package util.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * List builders and searches handed on to kotlin-stdlib's CollectionsKt.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class CollectionsKtImpl {
    /**
     * binarySearch's default form: mask bit 2 gives fromIndex 0, 4 toIndex the list's size.
     */
    static int binarySearchRange(List list, Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
        List<Comparable<Object>> items = list;
        // The range must be sorted ascending. Example: in [1, 3, 5], 4 is absent with insertion
        // point 2, so -3 is returned; mask 6 searches the whole list.
        return kotlin.collections.CollectionsKt.binarySearch(items, element,
                (mask & 2) != 0 ? 0 : fromIndex,
                (mask & 4) != 0 ? list.size() : toIndex);
    }

    static int lastIndex(List list) {
        // The size minus one: 2 for three elements, -1 for an empty list.
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    static List listOfArray(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    static List emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * Given no list, there is nothing to shuffle.
     */
    static void shuffleDefault() {
    }

    static ArrayList arrayListOf(Object... elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    static List listOfElements(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    static List mutableListOf(Object... elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }
}

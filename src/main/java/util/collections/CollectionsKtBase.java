/*
 * Static helpers that call kotlin-stdlib's CollectionsKt on raw types, with unchecked warnings
 * suppressed. The plus-style helpers return new lists and leave their inputs as they were.
 * joinToStringIterable builds on joinToAppendable, which fills in each masked default, and
 * ArraysKtBase.joinToStringArray arrives through it as well.
 */
package util.collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * List and iterable helpers handed on to kotlin-stdlib's CollectionsKt.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CollectionsKtBase {
    static List addAllArray(Collection collection, Object[] elements) {
        // The collection is not changed: the result is a new list of its elements followed by the
        // array's.
        return kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    static Object firstElement(List list) {
        // first, last and single throw on an empty list, and single also throws when there is more
        // than one element.
        return kotlin.collections.CollectionsKt.first(list);
    }

    static List plusElement(Collection collection, Object element) {
        return kotlin.collections.CollectionsKt.plus(collection, element);
    }

    static Object lastElement(List list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    static Object singleElement(List list) {
        return kotlin.collections.CollectionsKt.single(list);
    }

    static Set toSetCopy(Iterable iterable) {
        // Drops duplicates and keeps first-seen order.
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }

    static List zipLists(Iterable iterable, Iterable other) {
        // Pairs stop at the shorter length; extra elements of the longer one are dropped.
        return kotlin.collections.CollectionsKt.zip(iterable, other);
    }

    static Set toSortedSet(Iterable iterable) {
        // The typed local lets the Comparable-bound stdlib call accept a raw iterable; an element
        // that is not Comparable fails with ClassCastException once compared.
        Iterable<Comparable<Object>> items = iterable;
        return kotlin.collections.CollectionsKt.toSortedSet(items);
    }

    static Comparable maxComparable(Iterable iterable) {
        Iterable<Comparable<Object>> items = iterable;
        // Throws NoSuchElementException on an empty iterable.
        return kotlin.collections.CollectionsKt.maxOrThrow(items);
    }

    static Double maxByElement(Iterable iterable) {
        Iterable<Double> items = iterable;
        // Returns null on an empty iterable.
        return kotlin.collections.CollectionsKt.maxOrNull(items);
    }

    /**
     * joinTo's default form: each argument whose mask bit is set (2 separator, 4 prefix, 8 postfix,
     * 16 limit, 32 truncated, 64 transform) takes Kotlin's default.
     */
    static Appendable joinToAppendable(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Example: [1, 2, 3] with mask 2|4|8|32|64 and limit 2 appends "1, 2, ..."; the default
        // limit of -1 appends all three.
        return kotlin.collections.CollectionsKt.joinTo(iterable, buffer,
                (mask & 2) != 0 ? ", " : separator,
                (mask & 4) != 0 ? "" : prefix,
                (mask & 8) != 0 ? "" : postfix,
                (mask & 16) != 0 ? -1 : limit,
                (mask & 32) != 0 ? "..." : truncated,
                (mask & 64) != 0 ? null : transform);
    }

    static List sliceList(List list, int count) {
        // Takes the first count elements; a count past the size gives all of them, and a negative
        // count throws.
        return kotlin.collections.CollectionsKt.take(list, count);
    }

    static int indexOfElement(List list, Object element) {
        return kotlin.collections.CollectionsKt.indexOf(list, element);
    }

    static List toMutableListCopy(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toMutableList(iterable);
    }

    static Object elementAtIndex(List list, int index) {
        // The cast selects the Iterable overload; an index out of range throws
        // IndexOutOfBoundsException.
        return kotlin.collections.CollectionsKt.elementAt((Iterable) list, index);
    }

    static List toListCopy(Collection collection) {
        return kotlin.collections.CollectionsKt.toList(collection);
    }

    static List plusAllIterable(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    /**
     * joinToString's default form, made as Kotlin makes joinToString: joinTo a new StringBuilder,
     * the mask moved one bit past joinTo's buffer.
     */
    static String joinToStringIterable(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Example: mask 3, with separator and prefix defaulted, becomes 6, the bits
        // joinToAppendable reads for those two.
        return joinToAppendable(iterable, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, mask << 1, marker).toString();
    }

    static List filterNotNullIterable(Iterable iterable) {
        return kotlin.collections.CollectionsKt.filterNotNull(iterable);
    }

    static Object firstItem(Iterable iterable) {
        // Throws NoSuchElementException on an empty iterable.
        return kotlin.collections.CollectionsKt.first(iterable);
    }
}

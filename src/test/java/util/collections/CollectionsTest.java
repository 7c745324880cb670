/*
 * Exercises the util.collections helpers ArraysKt, CollectionsKt, MapsKt and SetsKt from Java.
 * Each assertion works a small array, list or map whose expected result can be traced by hand.
 * Calls whose names end in $default pass placeholder values, then an int mask and a trailing null.
 * A set bit in the mask makes the helper use that parameter's default, which is why placeholders
 * such as 9 never show in the results.
 */
package util.collections;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

/**
 * Raw List, Map, Pair and Function1 values are passed where the helpers take generic ones, hence
 * the suppressed warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CollectionsTest {

    // Appends "!" to an item's string form; the join tests pass it as the transform, so each item
    // that is shown gains a "!".
    private static final Function1 BANG = item -> item + "!";

    @Test
    public void arrayHelpersGiveWhatTheirNamesSay() throws Exception {
        Object[] array = {"b", null, "a"};
        // asListArray writes through: setting element 0 of the view changes array[0] to "c".
        ArraysKt.asListArray(array).set(0, "c");
        assertEquals("c", array[0]);
        List copy = ArraysKt.asListCopy(array);
        copy.add("d");
        // asListCopy is detached and growable: adding "d" to it leaves the array at three
        // elements.
        assertEquals(3, ArraysKt.countElements(array));
        // The null is dropped and the order of the rest is kept.
        assertEquals(List.of("c", "a"), ArraysKt.filterNotNullList(array));
        assertEquals(2, ArraysKt.indexOfElementArray(array, "a"));
        assertTrue(ArraysKt.containsElement(array, null));
        // First is c, last is a, and element 1 is null, which string concatenation prints as
        // "null".
        assertEquals("c|a|null", ArraysKt.firstElementArray(array) + "|" + ArraysKt.lastElementArray(array) + "|" + ArraysKt.elementAtIndexArray(array, 1));
        assertEquals('q', ArraysKt.firstChar(new char[]{'q', 'r'}));
        assertEquals(2.0, ArraysKt.averageDoubleArray(new double[]{1, 2, 3}), 0);
        assertEquals(3.0, ArraysKt.maxDouble(new double[]{1, 3, 2}), 0);
        assertArrayEquals(new Object[]{1, 2, 3}, ArraysKt.plusArrays(new Object[]{1}, new Object[]{2, 3}));
        assertEquals(List.of(1, 2), ArraysKt.toListFromArray(new Object[]{1, 2}));

        Object[] filled = new Object[4];
        ArraysKt.fillRange(filled, "x", 1, 3);
        assertArrayEquals(new Object[]{null, "x", "x", null}, filled);
        // The 9s are placeholders. Mask 6 defaults both index arguments, so "y" fills all four
        // slots. Mask 4 then defaults only the end, so "z" fills from index 2 to the end, giving
        // y, y, z, z.
        ArraysKt.fillObjectRange$default(filled, "y", 9, 9, 6, null);
        ArraysKt.fillObjectRange$default(filled, "z", 2, 9, 4, null);
        assertArrayEquals(new Object[]{"y", "y", "z", "z"}, filled);

        byte[] bytes = {1, 2, 3, 4};
        assertArrayEquals(new byte[]{2, 3}, ArraysKt.copyOfRangeBytes(bytes, 1, 3));
        // Source elements 1 and 2 (the values 2 and 3) are copied to index 1 of a zeroed four-byte
        // array.
        assertArrayEquals(new byte[]{0, 2, 3, 0}, ArraysKt.copyOfBytes(bytes, new byte[4], 1, 1, 3));
        // Mask 14 defaults everything after the destination, giving a full copy; mask 8 defaults
        // only the end, so source elements from 2 on (3 and 4) go to offset 0.
        assertArrayEquals(bytes, ArraysKt.copyIntoBytes$default(bytes, new byte[4], 9, 9, 9, 14, null));
        assertArrayEquals(new byte[]{3, 4, 0, 0}, ArraysKt.copyIntoBytes$default(bytes, new byte[4], 0, 2, 9, 8, null));

        Object[] words = {"x", "y", "z"};
        // Mask 63 defaults all six optional arguments, giving the ", " separator with no prefix,
        // postfix or limit.
        assertEquals("x, y, z", ArraysKt.joinToStringArray$default(words, null, null, null, 0, null, null, 63, null));
        // Mask 0 keeps every argument: after the limit of 2 items, the mark "~" follows one more
        // separator, and the postfix closes the string.
        assertEquals("<x!;y!;~>", ArraysKt.joinToStringArray$default(words, ";", "<", ">", 2, "~", BANG, 0, null));
    }

    @Test
    public void listAndIterableHelpersGiveWhatTheirNamesSay() {
        List<Integer> list = List.of(3, 1, 2);
        // List.of is immutable, so these helpers are expected to return new lists instead of
        // adding in place.
        assertEquals(List.of(3, 1, 2, 4), CollectionsKt.plusElement(list, 4));
        assertEquals(List.of(3, 1, 2, 5, 6), CollectionsKt.addAllArray(list, new Object[]{5, 6}));
        assertEquals(List.of(3, 1, 2, 7), CollectionsKt.plusAllIterable(list, List.of(7)));
        // Reads as first, last, first again, the element at index 1, and the index of the value 1.
        assertEquals("3|2|3|1|1", CollectionsKt.firstElement(list) + "|" + CollectionsKt.lastElement(list) + "|" + CollectionsKt.firstItem(list)
                + "|" + CollectionsKt.elementAtIndex(list, 1) + "|" + CollectionsKt.indexOfNthElement(list, 1));
        assertEquals(9, CollectionsKt.singleElement(List.of(9)));
        // Three elements are not one, so singleElement throws.
        assertThrows(IllegalArgumentException.class, () -> CollectionsKt.singleElement(list));
        assertEquals(Set.of(1, 2, 3), CollectionsKt.toSetCopy(list));
        // The set prints ascending whatever the source order.
        assertEquals("[1, 2, 3]", CollectionsKt.toSortedSet(list).toString());
        assertEquals(2, CollectionsKt.lastIndex(list));
        assertEquals(2, CollectionsKt.indexOfElement(list, 2));
        // sliceList with 2 gives the first two elements, 3 and 1.
        assertEquals(List.of(3, 1), CollectionsKt.sliceList(list, 2));
        assertEquals(3, CollectionsKt.maxComparable(list));
        assertEquals(2.5, CollectionsKt.maxByElement(List.of(1.5, 2.5)), 0);
        // An empty list has no maximum and gives null instead of throwing.
        assertNull(CollectionsKt.maxByElement(List.of()));
        // Zipping stops at the shorter list, so the 2 is left out.
        assertEquals(List.of(new Pair<>(3, "a"), new Pair<>(1, "b")), CollectionsKt.zipLists(list, List.of("a", "b")));
        assertEquals(List.of(1), CollectionsKt.filterNotNullIterable(Arrays.asList(1, null)));
        assertNull(CollectionsKt.lastElementOrNull(CollectionsKt.emptyList()));
        // Mask 124 (bits 2 to 6) defaults everything after the separator, and the text is appended
        // after the buffer's existing "=".
        assertEquals("=3-1-2", CollectionsKt.joinToAppendable$default(list, new StringBuilder("="), "-", null, null, 0, null, null, 124, null).toString());
        // The empty separator runs items together; after 2 items, ".." stands for the rest.
        assertEquals("[3!1!..]", CollectionsKt.joinToStringIterable(list, "", "[", "]", 2, "..", BANG, 0, null));

        List<Integer> sorted = CollectionsKt.toMutableListCopy(list);
        CollectionsKt.sort(sorted);
        assertEquals(List.of(1, 2, 3), sorted);
        // Mask 6 defaults the range to the whole list, where 3 is at index 2.
        assertEquals(2, CollectionsKt.binarySearchRange$default(sorted, 3, 9, 9, 6, null));
        // Searching only [0, 2), which holds 1 and 2, misses 3; the insertion point 2 comes back
        // as -(2) - 1 = -3.
        assertEquals(-3, CollectionsKt.binarySearchRange$default(sorted, 3, 0, 2, 0, null));
        CollectionsKt.sortWithComparator(sorted, Comparator.reverseOrder());
        assertEquals(List.of(3, 2, 1), sorted);
        CollectionsKt.shuffleList(sorted);
        // Shuffled order is random, so only the elements are checked.
        assertEquals(Set.of(1, 2, 3), Set.copyOf(sorted));
        // Removing 2 changes the list, so retainAllArray reports true.
        assertTrue(CollectionsKt.retainAllArray(sorted, new Object[]{1, 3}));
        assertTrue(CollectionsKt.addAllIterable(sorted, CollectionsKt.toListCopy(List.of(8))));
        assertEquals(Set.of(1, 3, 8), Set.copyOf(sorted));

        ArrayList built = CollectionsKt.arrayListOf(1, 2);
        built.addAll(CollectionsKt.mutableListOf(3));
        assertEquals(List.of(1, 2, 3), built);
        assertEquals(List.of(1, 2), CollectionsKt.listOfArray(1, 2));
        assertEquals(CollectionsKt.listOfElements(5), CollectionsKt.listOfElement(5));
    }

    @Test
    public void mapAndSetHelpersGiveWhatTheirNamesSay() {
        Pair one = new Pair<>("a", 1);
        Pair two = new Pair<>("b", 2);
        Map expected = Map.of("a", 1, "b", 2);
        assertEquals(expected, MapsKt.mapOfPairs(one, two));
        assertEquals(expected, MapsKt.toMapFromIterable(List.of(one, two)));
        assertEquals(expected, MapsKt.toMapCopy(expected));
        assertEquals(expected, MapsKt.hashMapOf(one, two));
        // linkedMapOf keeps insertion order, so b comes first; the other map checks compare by
        // content, where order does not count.
        assertEquals("[b, a]", MapsKt.linkedMapOf(two, one).keySet().toString());
        assertEquals(Map.of("a", 1), MapsKt.singletonMapOfPair(one));
        // The map that toUnmodifiableMap returns rejects put.
        assertThrows(UnsupportedOperationException.class, () -> MapsKt.toUnmodifiableMap(new java.util.HashMap<>()).put("c", 3));
        assertEquals(7, MapsKt.identityInt(7));
        assertTrue(MapsKt.emptyMap().isEmpty() && SetsKt.emptySet().isEmpty());
    }
}

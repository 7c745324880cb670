/*
 * Static helpers that copy, join and fill arrays through kotlin-stdlib's ArraysKt. The two masked
 * methods turn set bits into whole-array bounds before calling the plain form.
 */
package util.collections;

import java.util.List;

/**
 * Array copies and fills handed on to kotlin-stdlib's ArraysKt.
 */
final class ArraysKtImpl {
    static void fillRange(Object[] array, Object element, int fromIndex, int toIndex) {
        kotlin.collections.ArraysKt.fill(array, element, fromIndex, toIndex);
    }

    static Object[] plusArrays(Object[] array, Object[] elements) {
        // Returns a new array holding both inputs in order; neither input changes.
        return kotlin.collections.ArraysKt.plus(array, elements);
    }

    static List toListFromArray(Object[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }

    static byte[] copyOfRangeBytes(byte[] array, int fromIndex, int toIndex) {
        // Copies [fromIndex, toIndex) into a new array; a toIndex past the size throws, and so
        // does a fromIndex above toIndex.
        return kotlin.collections.ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * copyInto's default form: mask bit 2 gives destinationOffset 0, 4 startIndex 0, 8 endIndex
     * the array's size.
     */
    static byte[] copyIntoBytes(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        // Example: mask 14 copies the whole array into destination starting at index 0; mask 0
        // uses the three values given.
        return copyOfBytes(array, destination,
                (mask & 2) != 0 ? 0 : destinationOffset,
                (mask & 4) != 0 ? 0 : startIndex,
                (mask & 8) != 0 ? array.length : endIndex);
    }

    static byte[] copyOfBytes(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        // Writes into destination and returns that same array, not a copy.
        return kotlin.collections.ArraysKt.copyInto(array, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * fill's default form: mask bit 2 gives fromIndex 0, 4 toIndex the array's size.
     */
    static void fillObjectRange(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        // Example: mask 6 fills every slot; mask 2 fills from 0 up to toIndex.
        fillRange(array, element, (mask & 2) != 0 ? 0 : fromIndex, (mask & 4) != 0 ? array.length : toIndex);
    }
}

/*
 * Offers static entry points for array helpers. Each method forwards its arguments unchanged to
 * ArraysKtBase or ArraysKtImpl and returns that result, with no checks of its own. Behaviour on
 * null, empty arrays or out-of-range indices is whatever those classes do.
 */
package util.collections;

import kotlin.jvm.functions.Function1;
import java.io.IOException;
import java.util.List;

/**
 * Although it extends ArraysKtBase, each call names its target class explicitly, so the
 * inheritance does not choose which method runs.
 */
public final class ArraysKt extends ArraysKtBase {
    public static List asListArray(Object[] array) {
        return ArraysKtBase.asListArray(array);
    }

    public static List asListCopy(Object[] array) {
        return ArraysKtBase.asListCopy(array);
    }

    /**
     * Returns nothing; any change from ArraysKtImpl.fillRange shows up in the caller's array.
     */
    public static void fillRange(Object[] array, Object element, int fromIndex, int toIndex) {
        ArraysKtImpl.fillRange(array, element, fromIndex, toIndex);
    }

    public static Object[] plusArrays(Object[] array, Object[] elements) {
        return ArraysKtImpl.plusArrays(array, elements);
    }

    public static List toListFromArray(Object[] array) {
        return ArraysKtImpl.toListFromArray(array);
    }

    /**
     * The mask and marker arguments go through untouched. The IOException is only declared here,
     * so anything thrown comes from ArraysKtBase.joinToStringArray.
     */
    public static String joinToStringArray$default(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
        return ArraysKtBase.joinToStringArray(array, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static List filterNotNullList(Object[] array) {
        return ArraysKtBase.filterNotNullList(array);
    }

    public static int indexOfElementArray(Object[] array, Object element) {
        return ArraysKtBase.indexOfElementArray(array, element);
    }

    public static byte[] copyOfRangeBytes(byte[] array, int fromIndex, int toIndex) {
        return ArraysKtImpl.copyOfRangeBytes(array, fromIndex, toIndex);
    }

    public static char firstChar(char[] array) {
        return ArraysKtBase.firstChar(array);
    }

    public static double averageDoubleArray(double[] array) {
        return ArraysKtBase.averageDoubleArray(array);
    }

    /**
     * Takes the same array, destination and index arguments as copyOfBytes, plus mask and marker,
     * but it reaches a different ArraysKtImpl method.
     */
    public static byte[] copyIntoBytes$default(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKtImpl.copyIntoBytes(array, destination, destinationOffset, startIndex, endIndex, mask, marker);
    }

    public static int countElements(Object[] array) {
        return ArraysKtBase.countElements(array);
    }

    public static double maxDouble(double[] array) {
        return ArraysKtBase.maxDouble(array);
    }

    public static Object firstElementArray(Object[] array) {
        return ArraysKtBase.firstElementArray(array);
    }

    public static Object lastElementArray(Object[] array) {
        return ArraysKtBase.lastElementArray(array);
    }

    public static byte[] copyOfBytes(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return ArraysKtImpl.copyOfBytes(array, destination, destinationOffset, startIndex, endIndex);
    }

    public static Object elementAtIndexArray(Object[] array, int position) {
        return ArraysKtBase.elementAtIndexArray(array, position);
    }

    /**
     * Like fillRange, this fills a range, but it carries mask and marker and calls fillObjectRange
     * instead.
     */
    public static void fillObjectRange$default(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        ArraysKtImpl.fillObjectRange(array, element, fromIndex, toIndex, mask, marker);
    }

    public static boolean containsElement(Object[] array, Object element) {
        return ArraysKtBase.containsElement(array, element);
    }
}

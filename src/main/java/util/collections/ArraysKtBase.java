/*
 * Static helpers over object and primitive arrays that call kotlin-stdlib's ArraysKt. The
 * exceptions are the length and index lookups, which read the array directly, and the list view,
 * which goes through ArraysUtilJvm. On an empty array, firstChar, firstElementArray,
 * lastElementArray and maxDouble throw NoSuchElementException.
 */
package util.collections;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Array helpers handed on to kotlin-stdlib's ArraysKt, or to plain Java where the stdlib's is
 * inline-only.
 */
public class ArraysKtBase {
    static List asListArray(Object[] array) {
        return ArraysUtilJvm.asListView(array);
    }

    static List asListCopy(Object[] array) {
        return kotlin.collections.ArraysKt.toMutableList(array);
    }

    /**
     * joinToString's default form, over the array's list view.
     */
    static String joinToStringArray(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
        // The mask is passed on unchanged and shifted there; for example, mask 1, a default
        // separator, becomes 2 and gives ", ".
        return CollectionsKtBase.joinToStringIterable(asListArray(array), separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    static List filterNotNullList(Object[] array) {
        return kotlin.collections.ArraysKt.filterNotNull(array);
    }

    static int indexOfElementArray(Object[] array, Object element) {
        // Compares with equals, also finds a null element, and gives -1 when the element is
        // absent.
        return kotlin.collections.ArraysKt.indexOf(array, element);
    }

    static char firstChar(char[] array) {
        return kotlin.collections.ArraysKt.first(array);
    }

    static double averageDoubleArray(double[] array) {
        // An empty array gives NaN, not an exception.
        return kotlin.collections.ArraysKt.average(array);
    }

    static int countElements(Object[] array) {
        return array.length;
    }

    static double maxDouble(double[] array) {
        return kotlin.collections.ArraysKt.maxOrThrow(array);
    }

    static Object firstElementArray(Object[] array) {
        return kotlin.collections.ArraysKt.first(array);
    }

    static Object lastElementArray(Object[] array) {
        return kotlin.collections.ArraysKt.last(array);
    }

    static Object elementAtIndexArray(Object[] array, int position) {
        // An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
        return array[position];
    }

    static boolean containsElement(Object[] array, Object element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }
}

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
     * joinToString's default form: each argument whose mask bit is set (1 separator, 2 prefix,
     * 4 postfix, 8 limit, 16 truncated, 32 transform) takes Kotlin's default.
     */
    static String joinToStringArray(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
        return kotlin.collections.ArraysKt.joinToString(array,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    static List filterNotNullList(Object[] array) {
        return kotlin.collections.ArraysKt.filterNotNull(array);
    }

    static int indexOfElementArray(Object[] array, Object element) {
        return kotlin.collections.ArraysKt.indexOf(array, element);
    }

    static char firstChar(char[] array) {
        return kotlin.collections.ArraysKt.first(array);
    }

    static double averageDoubleArray(double[] array) {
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
        return array[position];
    }

    static boolean containsElement(Object[] array, Object element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }
}

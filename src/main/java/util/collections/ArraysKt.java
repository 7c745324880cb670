package util.collections;

import kotlin.jvm.functions.Function1;
import java.io.IOException;
import java.util.List;

/**
 * Static facade forwarding each call unchanged to ArraysKtBase or ArraysKtImpl; no bounds, null or
 * empty-array checks happen here, so those rules come from the target.
 */
public final class ArraysKt extends ArraysKtBase {
    public static List asListArray(Object[] array) {
        return ArraysKtBase.asListArray(array);
    }

    public static List asListCopy(Object[] x) {
        return ArraysKtBase.asListCopy(x);
    }

    public static void fillRange(Object[] objArr, Object obj, int i, int i2) {
        ArraysKtImpl.fillRange(objArr, obj, i, i2);
    }

    public static Object[] plusArrays(Object[] objArr, Object[] objArr2) {
        return ArraysKtImpl.plusArrays(objArr, objArr2);
    }

    public static List toListFromArray(Object[] array) {
        return ArraysKtImpl.toListFromArray(array);
    }

    /**
     * All nine arguments, including the trailing int and Object, pass straight through to
     * ArraysKtBase.joinToStringArray.
     */
    public static String joinToStringArray$default(Object[] objArr, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int i, CharSequence charSequence4, Function1 transform, int i2, Object obj) throws IOException {
        return ArraysKtBase.joinToStringArray(objArr, charSequence, charSequence2, charSequence3, i, charSequence4, transform, i2, obj);
    }

    public static List filterNotNullList(Object[] array) {
        return ArraysKtBase.filterNotNullList(array);
    }

    public static int indexOfElementArray(Object[] x, Object elem) {
        return ArraysKtBase.indexOfElementArray(x, elem);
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
     * Same pass-through: the trailing int and Object reach ArraysKtImpl.copyIntoBytes untouched,
     * and the returned array comes from there.
     */
    public static byte[] copyIntoBytes$default(byte[] bArr, byte[] bArr2, int i, int i2, int i3, int i4, Object obj) {
        return ArraysKtImpl.copyIntoBytes(bArr, bArr2, i, i2, i3, i4, obj);
    }

    public static int countElements(Object[] array) {
        return ArraysKtBase.countElements(array);
    }

    public static double maxDouble(double[] array) {
        return ArraysKtBase.maxDouble(array);
    }

    public static Object firstElementArray(Object[] x) {
        return ArraysKtBase.firstElementArray(x);
    }

    public static Object lastElementArray(Object[] x) {
        return ArraysKtBase.lastElementArray(x);
    }

    /**
     * The three ints share a type, so swapping them still compiles; keep the order offset, start,
     * end.
     */
    public static byte[] copyOfBytes(byte[] array, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return ArraysKtImpl.copyOfBytes(array, destination, destinationOffset, startIndex, endIndex);
    }

    public static Object elementAtIndexArray(Object[] x, int position) {
        return ArraysKtBase.elementAtIndexArray(x, position);
    }

    /**
     * Three ints and then an Object follow the fill value; all are forwarded in the same order.
     */
    public static void fillObjectRange$default(Object[] objArr, Object obj, int i, int i2, int i3, Object obj2) {
        ArraysKtImpl.fillObjectRange(objArr, obj, i, i2, i3, obj2);
    }

    public static boolean containsElement(Object[] array, Object elem) {
        return ArraysKtBase.containsElement(array, elem);
    }
}

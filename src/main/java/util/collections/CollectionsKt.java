/*
 * Acts as a static facade for list, set and iterable helpers. Each method forwards its arguments
 * unchanged to one of CollectionsKtBase, CollectionsKtImpl, CollectionsKtMutable,
 * CollectionsKtSort, CollectionsKtShuffle, CollectionsKtSingle or CollectionsKtIndex and returns
 * the result. Parameters and results use raw types, so element types are not checked at call
 * sites. Behaviour on empty or null input comes from the target class.
 */
package util.collections;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class CollectionsKt extends CollectionsKtBase {
    /**
     * Unlike addAllIterable, which returns a boolean and goes to CollectionsKtMutable, this
     * returns a List and goes to CollectionsKtBase.
     */
    public static List addAllArray(Collection collection, Object[] elements) {
        return CollectionsKtBase.addAllArray(collection, elements);
    }

    public static Object firstElement(List list) {
        return CollectionsKtBase.firstElement(list);
    }

    public static List plusElement(Collection collection, Object element) {
        return CollectionsKtBase.plusElement(collection, element);
    }

    public static Object lastElement(List list) {
        return CollectionsKtBase.lastElement(list);
    }

    public static Object singleElement(List list) {
        return CollectionsKtBase.singleElement(list);
    }

    /**
     * The mask and marker reach CollectionsKtImpl.binarySearchRange unchanged, along with the
     * range bounds.
     */
    public static int binarySearchRange$default(List list, Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
        return CollectionsKtImpl.binarySearchRange(list, element, fromIndex, toIndex, mask, marker);
    }

    public static Set toSetCopy(Iterable iterable) {
        return CollectionsKtBase.toSetCopy(iterable);
    }

    public static int lastIndex(List list) {
        return CollectionsKtImpl.lastIndex(list);
    }

    public static List zipLists(Iterable iterable, Iterable other) {
        return CollectionsKtBase.zipLists(iterable, other);
    }

    public static Set toSortedSet(Iterable iterable) {
        return CollectionsKtBase.toSortedSet(iterable);
    }

    /**
     * listOfArray, listOfElements, mutableListOf and arrayListOf are varargs. Called with no
     * arguments, they receive an empty array. A single bare null argument is passed as a null
     * array rather than as one null element.
     */
    public static List listOfArray(Object... elements) {
        return CollectionsKtImpl.listOfArray(elements);
    }

    public static Comparable maxComparable(Iterable iterable) {
        return CollectionsKtBase.maxComparable(iterable);
    }

    /**
     * Declared to return Double even though it accepts any Iterable, so callers get a Double
     * whatever the element type.
     */
    public static Double maxByElement(Iterable iterable) {
        return CollectionsKtBase.maxByElement(iterable);
    }

    public static boolean retainAllArray(Collection collection, Object[] elements) {
        return CollectionsKtMutable.retainAllArray(collection, elements);
    }

    public static List emptyList() {
        return CollectionsKtImpl.emptyList();
    }

    /**
     * Writes into the given buffer through CollectionsKtBase and returns the Appendable that comes
     * back.
     */
    public static Appendable joinToAppendable$default(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKtBase.joinToAppendable(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static List sliceList(List list, int count) {
        return CollectionsKtBase.sliceList(list, count);
    }

    /**
     * Takes no arguments, so the target alone decides what is shuffled. shuffleList is the variant
     * that receives a list.
     */
    public static void shuffleDefault() {
        CollectionsKtImpl.shuffleDefault();
    }

    /**
     * This method and sortWithComparator both delegate to CollectionsKtSort and return nothing, so
     * any reordering happens in the list passed in.
     */
    public static void sort(List list) {
        CollectionsKtSort.sort(list);
    }

    public static int indexOfElement(List list, Object element) {
        return CollectionsKtBase.indexOfElement(list, element);
    }

    public static List toMutableListCopy(Iterable iterable) {
        return CollectionsKtBase.toMutableListCopy(iterable);
    }

    public static Object elementAtIndex(List list, int index) {
        return CollectionsKtBase.elementAtIndex(list, index);
    }

    public static void sortWithComparator(List list, Comparator comparator) {
        CollectionsKtSort.sortWithComparator(list, comparator);
    }

    public static List toListCopy(Collection collection) {
        return CollectionsKtBase.toListCopy(collection);
    }

    public static List plusAllIterable(Collection collection, Iterable iterable) {
        return CollectionsKtBase.plusAllIterable(collection, iterable);
    }

    /**
     * Carries mask and marker like the methods named with $default, though its own name has no
     * such suffix.
     */
    public static String joinToStringIterable(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKtBase.joinToStringIterable(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static List filterNotNullIterable(Iterable iterable) {
        return CollectionsKtBase.filterNotNullIterable(iterable);
    }

    public static void shuffleList(List list) {
        CollectionsKtShuffle.shuffleList(list);
    }

    /**
     * Goes to CollectionsKtMutable, while lastElement goes to CollectionsKtBase, so the two may
     * handle an empty list differently.
     */
    public static Object lastElementOrNull(List list) {
        return CollectionsKtMutable.lastElementOrNull(list);
    }

    public static Object firstItem(Iterable iterable) {
        return CollectionsKtBase.firstItem(iterable);
    }

    public static List listOfElement(Object element) {
        return CollectionsKtSingle.listOfElement(element);
    }

    /**
     * The source and target index are passed as given, and the int result comes back from
     * CollectionsKtIndex.
     */
    public static int indexOfNthElement(Iterable source, int targetIndex) {
        return CollectionsKtIndex.indexOfNthElement(source, targetIndex);
    }

    public static ArrayList arrayListOf(Object... array) {
        return CollectionsKtImpl.arrayListOf(array);
    }

    public static boolean addAllIterable(Collection collection, Iterable iterable) {
        return CollectionsKtMutable.addAllIterable(collection, iterable);
    }

    public static List listOfElements(Object... array) {
        return CollectionsKtImpl.listOfElements(array);
    }

    public static List mutableListOf(Object... array) {
        return CollectionsKtImpl.mutableListOf(array);
    }
}

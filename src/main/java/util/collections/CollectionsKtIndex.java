/*
 * Searches an iterable for the first element equal to the given int, boxed, through
 * kotlin-stdlib's indexOf.
 */
package util.collections;

/**
 * The index of an element in an iterable, from kotlin-stdlib's CollectionsKt; -1 when absent.
 */
final class CollectionsKtIndex {
    static int indexOfNthElement(Iterable source, int targetIndex) {
        return kotlin.collections.CollectionsKt.indexOf(source, targetIndex);
    }
}

/*
 * Static forwards to kotlin-stdlib for in-place collection changes and a last-element lookup; each
 * returns the stdlib's result unchanged.
 */
package util.collections;

import java.util.Collection;
import java.util.List;

/**
 * Changes to mutable collections handed on to kotlin-stdlib's CollectionsKt.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class CollectionsKtMutable {
    // True only when at least one element not found in the array was removed.
    static boolean retainAllArray(Collection collection, Object[] elements) {
        return kotlin.collections.CollectionsKt.retainAll(collection, elements);
    }

    // Null on an empty list, so a null result can also mean the last element itself is null.
    static Object lastElementOrNull(List list) {
        return kotlin.collections.CollectionsKt.lastOrNull(list);
    }

    static boolean addAllIterable(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}

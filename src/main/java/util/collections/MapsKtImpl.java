/*
 * Builds maps from kotlin Pairs or from other maps through kotlin-stdlib's MapsKt, and wraps a map
 * in a read-only JDK view.
 */
package util.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Maps built by kotlin-stdlib's MapsKt.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class MapsKtImpl {
    // When several pairs share a key, the later pair's value wins.
    static Map mapOfPairs(Pair... pairs) {
        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    static Map toMapFromIterable(Iterable pairs) {
        return kotlin.collections.MapsKt.toMap(pairs);
    }

    static Map toMapCopy(Map map) {
        return kotlin.collections.MapsKt.toMap(map);
    }

    static Map toUnmodifiableMap(Map map) {
        // A view, not a copy: later changes to the given map show through it.
        return Collections.unmodifiableMap(map);
    }

    static Map linkedMapOf(Pair... pairs) {
        return kotlin.collections.MapsKt.linkedMapOf(pairs);
    }

    static HashMap hashMapOf(Pair... pairs) {
        return kotlin.collections.MapsKt.hashMapOf(pairs);
    }

    static Map emptyMap() {
        return kotlin.collections.MapsKt.emptyMap();
    }
}

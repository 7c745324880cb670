/*
 * Two small helpers: one returns its int unchanged, the other turns a single kotlin Pair into a
 * one-entry map.
 */
package util.collections;

import java.util.Map;

import kotlin.Pair;

/**
 * Small map helpers.
 */
final class MapsKtHelpers {
    static int identityInt(int value) {
        return value;
    }

    static Map singletonMapOfPair(Pair pair) {
        return kotlin.collections.MapsKt.mapOf(pair);
    }
}

/*
 * Acts as a static facade for map builders and converters. Each method forwards to MapsKtImpl or
 * MapsKtHelpers and returns that result unchanged.
 */
package util.collections;

import kotlin.Pair;
import java.util.HashMap;
import java.util.Map;

public final class MapsKt extends MapsKtBase {
    /**
     * The Pair varargs is an empty array when called with no pairs. How repeated keys are handled
     * is left to MapsKtImpl.
     */
    public static Map mapOfPairs(Pair... pairArr) {
        return MapsKtImpl.mapOfPairs(pairArr);
    }

    public static Map toMapFromIterable(Iterable iterable) {
        return MapsKtImpl.toMapFromIterable(iterable);
    }

    public static Map toMapCopy(Map map) {
        return MapsKtImpl.toMapCopy(map);
    }

    /**
     * Returns whatever MapsKtHelpers.identityInt gives for i, with nothing changed here.
     */
    public static int identityInt(int i) {
        return MapsKtHelpers.identityInt(i);
    }

    public static Map toUnmodifiableMap(Map map) {
        return MapsKtImpl.toUnmodifiableMap(map);
    }

    public static Map linkedMapOf(Pair... pairArr) {
        return MapsKtImpl.linkedMapOf(pairArr);
    }

    public static HashMap hashMapOf(Pair... pairArr) {
        return MapsKtImpl.hashMapOf(pairArr);
    }

    public static Map singletonMapOfPair(Pair pair) {
        return MapsKtHelpers.singletonMapOfPair(pair);
    }

    public static Map emptyMap() {
        return MapsKtImpl.emptyMap();
    }
}

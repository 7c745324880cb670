/*
 * Shuffles a list in place through Collections.shuffle, using its default random source.
 */
package util.collections;

import java.util.Collections;
import java.util.List;

/**
 * The stdlib's shuffle of a list is inline-only: this is what it does.
 */
final class CollectionsKtShuffle {
    static void shuffleList(List list) {
        Collections.shuffle(list);
    }
}

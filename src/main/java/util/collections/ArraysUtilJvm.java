/*
 * Returns Arrays.asList, a fixed-size list backed by the array itself.
 */
package util.collections;

import java.util.Arrays;
import java.util.List;

class ArraysUtilJvm {
    static <T> List<T> asListView(T[] array) {
        return Arrays.asList(array);
    }
}

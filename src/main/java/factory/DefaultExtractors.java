/*
 * Builds a new default factory on every call, so every call returns fresh extractor instances.
 */
package factory;

import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;

/**
 * media3's default extractor set.
 */
final class DefaultExtractors {

    static Extractor[] create() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}

/*
 * Each call returns a new one-element array holding a fresh, default-configured TsExtractor.
 */
package media.mpeg;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ts.TsExtractor;

/**
 * The extractor set of the format: media3's TsExtractor.
 */
final class TsExtractors {

    static Extractor[] create() {
        return new Extractor[]{new TsExtractor()};
    }
}

/*
 * Each call returns a new one-element array holding a fresh, default-configured PsExtractor.
 */
package media.mpeg;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ts.PsExtractor;

/**
 * The extractor set of the format: media3's PsExtractor.
 */
final class PsExtractors {

    static Extractor[] create() {
        return new Extractor[]{new PsExtractor()};
    }
}

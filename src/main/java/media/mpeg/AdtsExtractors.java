/*
 * Each call returns a new one-element array holding a fresh, default-configured AdtsExtractor.
 */
package media.mpeg;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;

/**
 * The extractor set of the format: media3's AdtsExtractor.
 */
final class AdtsExtractors {

    static Extractor[] create() {
        return new Extractor[]{new AdtsExtractor()};
    }
}

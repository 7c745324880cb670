/*
 * Ignores uri and map and calls the factory's no-argument createExtractors;
 * ExtractorFactoryHelper's createExtractors ends here.
 */
package media;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * A URI and its headers do not change which extractors a factory makes.
 */
public final class ExtractorFactoryDefaults {

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}

package extractor;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * What the format factories share: they take no settings or flag, and a URI or its headers do not
 * change the extractors they make.
 */
public final class ExtractorFactoryHelper {

    public static ExtractorsFactory withSettings(ExtractorsFactory factory, SubtitleParser.Factory extractorSettings) {
        return factory;
    }

    public static ExtractorsFactory withBooleanFlag(ExtractorsFactory factory, boolean flag) {
        return factory;
    }

    public static Extractor[] createExtractorsForUri(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}

/*
 * Gives factories settings that do nothing: both setters hand back the factory they were given,
 * unchanged. createExtractors passes on to ExtractorFactoryDefaults, which drops the URI and the
 * headers.
 */
package extractor;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

import media.ExtractorFactoryDefaults;

/**
 * What the format factories share: they take no subtitle parser or transcoding flag, and a URI or
 * its headers do not change the extractors they make.
 */
public final class ExtractorFactoryHelper {

    /**
     * The parser is not kept; callers that chain on the result keep the same factory.
     */
    public static ExtractorsFactory setSubtitleParserFactory(ExtractorsFactory factory, SubtitleParser.Factory subtitleParserFactory) {
        return factory;
    }

    public static ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(ExtractorsFactory factory, boolean textTrackTranscodingEnabled) {
        return factory;
    }

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return ExtractorFactoryDefaults.createExtractors(factory, uri, map);
    }
}

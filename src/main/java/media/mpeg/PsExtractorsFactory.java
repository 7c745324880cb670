/*
 * Adapts PsExtractors to the media3 ExtractorsFactory interface. The no-argument createExtractors
 * returns PsExtractors.create(). The subtitle, URI-aware and transcoding methods pass this factory
 * to ExtractorFactoryHelper and return its result, so the only code specific to this class is the
 * call to PsExtractors.
 */
package media.mpeg;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import extractor.ExtractorFactoryHelper;
import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {
    @Override // ExtractorsFactory
    public final Extractor[] createExtractors() {
        return PsExtractors.create();
    }

    @Override // ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        return ExtractorFactoryHelper.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override // ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractors(this, uri, map);
    }

    @Override // ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean textTrackTranscodingEnabled) {
        return ExtractorFactoryHelper.experimentalSetTextTrackTranscodingEnabled(this, textTrackTranscodingEnabled);
    }
}

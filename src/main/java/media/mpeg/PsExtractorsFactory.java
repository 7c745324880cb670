package media.mpeg;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import extractor.ExtractorFactoryHelper;
import extractor.ExtractorsFactory;
import java.util.Map;

/**
 * createExtractors comes from PsExtractors.create; the other three methods hand this factory to
 * ExtractorFactoryHelper, so settings, flag and URI handling are decided there.
 */
public final class PsExtractorsFactory implements ExtractorsFactory {
    @Override // ExtractorsFactory
    public final Extractor[] createExtractors() {
        return PsExtractors.create();
    }

    @Override // ExtractorsFactory
    public ExtractorsFactory withSettings(SubtitleParser.Factory extractorSettings) {
        return ExtractorFactoryHelper.withSettings(this, extractorSettings);
    }

    @Override // ExtractorsFactory
    public Extractor[] createExtractorsForUri(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractorsForUri(this, uri, map);
    }

    @Override // ExtractorsFactory
    public ExtractorsFactory withBooleanFlag(boolean z) {
        return ExtractorFactoryHelper.withBooleanFlag(this, z);
    }
}

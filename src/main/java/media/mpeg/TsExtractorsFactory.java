package media.mpeg;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import extractor.ExtractorFactoryHelper;
import extractor.ExtractorsFactory;
import java.util.Map;

/**
 * createExtractors comes from TsExtractors.create; the other three methods hand this factory to
 * ExtractorFactoryHelper, so settings, flag and URI handling are decided there.
 */
public final class TsExtractorsFactory implements ExtractorsFactory {
    @Override // ExtractorsFactory
    public final Extractor[] createExtractors() {
        return TsExtractors.create();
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

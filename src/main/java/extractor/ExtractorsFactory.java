package extractor;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

/**
 * Makes the extractors of one container format.
 */
public interface ExtractorsFactory {

    Extractor[] createExtractors();

    ExtractorsFactory withSettings(SubtitleParser.Factory extractorSettings);

    Extractor[] createExtractorsForUri(Uri uri, Map map);

    ExtractorsFactory withBooleanFlag(boolean z);
}

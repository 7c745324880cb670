/*
 * Supplies Media3 extractor arrays: the no-argument call returns the preset list from
 * DefaultExtractors, while the URI-and-map overload passes this factory to a shared defaults
 * helper.
 */
package factory;

import media.ExtractorFactoryDefaults;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory
      implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors(
            Uri uri, Map map) {
        return ExtractorFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return DefaultExtractors.create();
    }
}

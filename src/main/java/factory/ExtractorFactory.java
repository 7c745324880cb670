package factory;

import media.ExtractorFactoryDefaults;
import media.ExtractorFactoryBase;
import media.ExtractorSpec;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory
      implements ExtractorFactoryBase {

    @Override
    public ExtractorSpec[] createExtractors(
            Uri uri, Map map) {
        // Passes this factory along so the shared defaults can use the URI and map.
        return ExtractorFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final ExtractorSpec[] createExtractors() {
        // Takes no input and always returns the default extractor set.
        return DefaultExtractors.create();
    }
}

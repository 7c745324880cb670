/*
 * Identity and empty answers: an extractor is its own underlying implementation, and sniff
 * failures are always an empty immutable list, which throws on add.
 */
package factory;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.SniffFailure;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Answers for an extractor that wraps no other and says nothing of why a sniff failed.
 */
public final class ExtractorDefaults {

    public static Extractor getUnderlyingImplementation(Extractor extractor) {
        return extractor;
    }

    public static List<SniffFailure> getSniffFailureDetails(Extractor extractor) {
        return ImmutableList.of();
    }
}

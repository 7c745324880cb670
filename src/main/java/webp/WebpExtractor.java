/*
 * Recognizes WebP images by checking the RIFF container header, then reads them through a
 * SingleSampleExtractor set to the image/webp type. Initialization, seeking and reading are all
 * forwarded to that inner extractor. Sniff only peeks, so the input is left unconsumed for a later
 * read.
 */
package webp;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.ExtractorOutput;
import factory.ExtractorDefaults;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;
import java.util.List;

import androidx.media3.common.util.ParsableByteArray;

public final class WebpExtractor
      implements Extractor {

    /**
     * Scratch buffer for one four-byte header word; reading advances its position, so sniff resets
     * it before each fill.
     */
    private final ParsableByteArray header = new ParsableByteArray(4);
    private final SingleSampleExtractor imageReader = new SingleSampleExtractor(-1, -1, "image/webp");

    @Override
    public void init(ExtractorOutput output) {
        imageReader.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        imageReader.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput input)
          throws IOException {
        header.reset(4);
        // readUnsignedInt decodes big-endian, so the tag's bytes in file order match the constant.
        input.peekFully(header.getData(), 0,
              4);
        // "RIFF" four-character code
        if (header.readUnsignedInt()
              != 1380533830L) {
            return false;
        }

        // Skips the four-byte size field between the two tags so the next peek lands on the form
        // type.
        input.advancePeekPosition(4);
        header.reset(4);

        input.peekFully(header.getData(), 0,
              4);
        // "WEBP" four-character code
        return header.readUnsignedInt()
              == 1464156752L;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPoint)
          throws IOException {
        return imageReader.read(input, seekPoint);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return ExtractorDefaults.getUnderlyingImplementation(this);
    }

    @Override
    public List getSniffFailureDetails() {
        return ExtractorDefaults.getSniffFailureDetails(this);
    }

    @Override
    public void release() {}
}

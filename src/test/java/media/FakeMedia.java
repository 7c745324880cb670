/*
 * Lets media3 extractors run over byte arrays made in tests. input wraps the array from any
 * offset, and extract drives an extractor to the end, reopening the input wherever it asks to
 * seek. One FakeMedia instance serves as both the extractor output and its only track output.
 * Every track therefore shares the one format field, data buffer and sample list, and the last
 * format given wins.
 */
package media;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: input over bytes made in the test, and one output that records its track's format,
 * data and each sample as {timeUs, flags, size}.
 */
public final class FakeMedia implements ExtractorOutput, TrackOutput {

    public final List<long[]> samples = new ArrayList<>();
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public Format format;

    public static ExtractorInput input(byte[] bytes, long position) {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        stream.skip(position);
        // Passing the start position and the total length makes the input report absolute offsets
        // and a known length; a read past the end turns -1 into media3's end-of-input result.
        return new DefaultExtractorInput((buffer, offset, length) -> {
            int read = stream.read(buffer, offset, length);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        }, position, bytes.length);
    }

    /** Runs the extractor over the bytes to their end, seeking where it asks to. */
    public static FakeMedia extract(Extractor extractor, byte[] bytes) throws IOException {
        FakeMedia output = new FakeMedia();
        extractor.init(output);
        PositionHolder seek = new PositionHolder();
        ExtractorInput input = input(bytes, 0);
        int result;
        // Any other result just continues; a seek request replaces the input with a new one opened
        // at the position asked for.
        while ((result = extractor.read(input, seek)) != Extractor.RESULT_END_OF_INPUT) {
            if (result == Extractor.RESULT_SEEK) input = input(bytes, seek.position);
        }
        return output;
    }

    /**
     * Every track id maps to this same object, so a stream with several tracks would mix their
     * samples.
     */
    @Override
    public TrackOutput track(int id, int type) {
        return this;
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    @Override
    public void format(Format format) {
        this.format = format;
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        byte[] buffer = new byte[length];
        // The reader may return fewer bytes than asked for; only those are kept, and that count is
        // returned so the extractor asks for the rest.
        int read = input.read(buffer, 0, length);
        if (read == C.RESULT_END_OF_INPUT) return read;
        data.write(buffer, 0, read);
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray bytes, int length, int sampleDataPart) {
        byte[] buffer = new byte[length];
        bytes.readBytes(buffer, 0, length);
        data.write(buffer, 0, length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // Offset and crypto data are not kept; each sample is stored as three longs, for example
        // {0, key-frame flag, 36} for a 36-byte image.
        samples.add(new long[]{timeUs, flags, size});
    }

    /** An AC-3 sync frame: 48 kHz, 32 kbit/s, so 128 bytes and 1536 samples. */
    public static byte[] ac3Frame() {
        byte[] frame = new byte[128];
        frame[0] = 0x0B;
        frame[1] = 0x77;
        frame[5] = 0x40; // bsid 8
        frame[6] = 0x40; // stereo
        return frame;
    }
}

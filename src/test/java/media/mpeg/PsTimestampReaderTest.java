/*
 * Tests a reader that finds the duration of an MPEG program stream from the first and last system
 * clock references it sees. A helper reads as an extractor would, giving the reader new input
 * wherever it asks to seek and recording those positions. Each test therefore checks both the
 * order of seeks and the resulting duration.
 */
package media.mpeg;

import static org.junit.Assert.*;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.PositionHolder;

import media.FakeMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PsTimestampReaderTest {

    /** An MPEG-2 pack header with the given 90 kHz system clock reference. */
    public static byte[] packHeader(long scr) {
        // The 33-bit SCR is split into 3+2, 8, 5+2, 8 and 5 bits around the marker bits set by
        // 0x44 and the 4s, and the five fixed bytes complete the 14-byte header.
        return new byte[]{0, 0, 1, (byte) 0xBA,
                (byte) (0x44 | ((scr >> 30) & 7) << 3 | ((scr >> 28) & 3)), (byte) (scr >> 20),
                (byte) (((scr >> 15) & 0x1F) << 3 | 4 | ((scr >> 13) & 3)), (byte) (scr >> 5),
                (byte) ((scr & 0x1F) << 3 | 4), 1, 1, (byte) 0x89, (byte) 0xC3, (byte) 0xF8};
    }

    static byte[] stream(int length, long firstScr, long lastScr) {
        byte[] stream = new byte[length];
        // A negative SCR leaves that header out; the last header starts 1000 bytes before the end,
        // for example at 49000 in a 50000-byte stream.
        if (firstScr >= 0) System.arraycopy(packHeader(firstScr), 0, stream, 0, 14);
        if (lastScr >= 0) System.arraycopy(packHeader(lastScr), 0, stream, length - 1000, 14);
        return stream;
    }

    /** Reads as an extractor would, seeking where asked; returns the positions asked for. */
    static String read(PsTimestampReader reader, byte[] stream) throws Exception {
        StringBuilder seeks = new StringBuilder();
        PositionHolder holder = new PositionHolder();
        long position = 0;
        while (!reader.isFinished()) {
            // A result of 1, media3's Extractor.RESULT_SEEK, means the reader wants the position
            // held in holder; the next pass opens input there.
            if (reader.read(FakeMedia.input(stream, position), holder) == 1) {
                position = holder.position;
                seeks.append(position).append(' ');
            }
        }
        return seeks.toString().trim();
    }

    @Test
    public void durationIsBetweenTheFirstAndTheLastScrAfterSeekingToTheEndWindowThenToZero() throws Exception {
        PsTimestampReader reader = new PsTimestampReader();
        // The reader first seeks to 20000 bytes before the end of 50000, then back to 0; the SCRs
        // differ by 270000 ticks of the 90 kHz clock, which is 3 s or 3000000 µs.
        assertEquals("30000 0", read(reader, stream(50000, 90000, 90000 * 4)));
        assertEquals(3_000_000, reader.getDurationUs());
    }

    @Test
    public void durationStaysUnknownWithoutAnScrAtTheEndOrAtTheStart() throws Exception {
        PsTimestampReader noEnd = new PsTimestampReader();
        // With no SCR near the end, the reader stops after the first seek; with none at the start,
        // it still seeks back to 0 but the duration stays unset.
        assertEquals("30000", read(noEnd, stream(50000, 90000, -1)));
        assertEquals(C.TIME_UNSET, noEnd.getDurationUs());

        PsTimestampReader noStart = new PsTimestampReader();
        assertEquals("30000 0", read(noStart, stream(50000, -1, 90000)));
        assertEquals(C.TIME_UNSET, noStart.getDurationUs());
    }

    @Test
    public void scrIsReadOnlyFromAHeaderWithItsMarkerBitsAndNineBytes() {
        byte[] header = packHeader(123456789L);
        ParsableByteArray data = new ParsableByteArray(header);
        // Position 4 is just past the start code, and the read leaves the position there.
        data.setPosition(4);
        assertEquals(123456789L, PsTimestampReader.readScrTimestamp(data));
        assertEquals(4, data.getPosition());
        // From offset 6 only 8 bytes remain and the marker bits fall in other places, so no SCR is
        // read.
        data.setPosition(6);
        assertEquals(C.TIME_UNSET, PsTimestampReader.readScrTimestamp(data));
        // Clearing bit 2 of byte 8 breaks one marker bit, and that alone makes the header invalid.
        header[8] &= ~4;
        data.setPosition(4);
        assertEquals(C.TIME_UNSET, PsTimestampReader.readScrTimestamp(data));
    }
}

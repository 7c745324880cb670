/*
 * Robolectric tests for two RTP depacketizers, one for AC-3 audio and one for MPEG-4 video,
 * feeding hand-built payloads into a FakeMedia output. Each recorded sample is {time in µs, flags,
 * size}, where time comes from the RTP timestamp's distance from a base timestamp divided by the
 * format's clock rate. The AC-3 tests set that base with seek or onGap before consuming; the
 * MPEG-4 reader takes its first packet's timestamp as the base. Packets carry their RTP timestamp,
 * sequence number and marker bit, and the marker decides when a buffered frame is output.
 */
package app.rtp;

import static org.junit.Assert.*;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;

import com.google.common.primitives.Bytes;

import media.FakeMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtpReadersTest {

    /**
     * Concatenates header and payload parts into one RTP payload the readers can parse.
     */
    private static ParsableByteArray packet(byte[]... parts) {
        return new ParsableByteArray(Bytes.concat(parts));
    }

    /**
     * seek(1000, 0) pins RTP timestamp 1000 to time 0, so a timestamp t maps to (t - 1000) / 48000
     * seconds.
     */
    private static FakeMedia ac3Track(RtpAuHeaderReader reader) {
        FakeMedia output = new FakeMedia();
        reader.createTrack(output, 0);
        reader.seek(1000, 0);
        return output;
    }

    private static RtpAuHeaderReader ac3Reader() {
        // 48000 is the RTP clock rate the timestamps are counted in.
        return new RtpAuHeaderReader(new RtpPayloadFormat(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AC3).build(), 48000));
    }

    @Test
    public void ac3PacketOfOneUnitIsOneSampleAtItsTimeOnTheFormatsClock() {
        RtpAuHeaderReader reader = ac3Reader();
        FakeMedia output = ac3Track(reader);
        // Header {0, 1}: one complete frame; 48000 ticks past the base is one second, 1,000,000
        // µs, flag 1 marks a key frame and 128 is the frame's length.
        reader.consume(packet(new byte[]{0, 1}, FakeMedia.ac3Frame()), 1000 + 48000, 1, true);

        assertEquals(MimeTypes.AUDIO_AC3, output.format.sampleMimeType);
        assertEquals(1, output.samples.size());
        assertArrayEquals(new long[]{1_000_000, 1, 128}, output.samples.get(0));
        assertArrayEquals(FakeMedia.ac3Frame(), output.data.toByteArray());
    }

    @Test
    public void ac3PacketOfSeveralUnitsGivesASampleEachSyncFrameLaterBySampleCountOverRate() {
        RtpAuHeaderReader reader = ac3Reader();
        FakeMedia output = ac3Track(reader);
        reader.consume(packet(new byte[]{0, 3}, FakeMedia.ac3Frame(), FakeMedia.ac3Frame(), FakeMedia.ac3Frame()), 1000, 1, true);

        assertEquals(3, output.samples.size());
        for (int i = 0; i < 3; i++) {
            // Each AC-3 frame holds 1536 samples, and 1536 / 48000 s = 32 ms, so frame i lands at
            // i × 32,000 µs.
            assertArrayEquals(new long[]{i * 32_000L, 1, 128}, output.samples.get(i));
        }
    }

    @Test
    public void ac3FragmentsAreOneSampleEndedByTheLastFragmentsMarkerAtItsTime() {
        RtpAuHeaderReader reader = ac3Reader();
        FakeMedia output = ac3Track(reader);
        byte[] frame = FakeMedia.ac3Frame();
        // Type 1 starts a fragmented frame with its first 60 bytes; without a marker nothing is
        // output yet.
        reader.consume(packet(new byte[]{1, 2}, java.util.Arrays.copyOf(frame, 60)), 1000, 1, false);
        // Type 3 carries the other 68 bytes, and the marker completes one 128-byte sample at 4800
        // / 48000 s = 100,000 µs.
        reader.consume(packet(new byte[]{3, 2}, java.util.Arrays.copyOfRange(frame, 60, 128)), 1000 + 4800, 2, true);
        assertArrayEquals(new long[]{100_000, 1, 128}, output.samples.get(0));

        // A fragment of type 2 starts a new sample: the buffered one goes out first.
        reader.consume(packet(new byte[]{2, 2}, new byte[10]), 1000 + 9600, 3, false);
        // Only this second start flushes the 10 buffered bytes, at 9600 / 48000 s = 200,000 µs;
        // the 20 new bytes stay buffered.
        reader.consume(packet(new byte[]{2, 2}, new byte[20]), 1000 + 14400, 4, false);
        assertEquals(2, output.samples.size());
        assertArrayEquals(new long[]{200_000, 1, 10}, output.samples.get(1));
    }

    @Test
    public void ac3TimingStartsAtTheFirstGapOnlyOnce() {
        RtpAuHeaderReader reader = ac3Reader();
        FakeMedia output = new FakeMedia();
        reader.createTrack(output, 0);
        // With no seek, the gap makes RTP timestamp 5000 time 0, so 24000 ticks later is 500,000
        // µs.
        reader.onGap(5000, 1);
        reader.consume(packet(new byte[]{0, 1}, FakeMedia.ac3Frame()), 5000 + 24000, 2, true);

        assertEquals(500_000, output.samples.get(0)[0]);
        // A second gap after timing has started is rejected.
        assertThrows(IllegalStateException.class, () -> reader.onGap(6000, 3));
    }

    private static RtpMpeg4Reader mpeg4Reader(FakeMedia output) {
        // 90000 is the video RTP clock; with no seek the first packet's timestamp becomes time 0.
        RtpMpeg4Reader reader = new RtpMpeg4Reader(new RtpPayloadFormat(new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_MP4V).build(), 90000));
        reader.createTrack(output, 0);
        return reader;
    }

    @Test
    public void mpeg4MarkerEndsAFrameAsOneSampleFlaggedKeyForAnIntraVop() {
        FakeMedia output = new FakeMedia();
        RtpMpeg4Reader reader = mpeg4Reader(output);
        // Bytes 00 00 01 B6 start a VOP, and the top two bits of 0x10 are 00, an intra VOP, so
        // this frame is flagged key; with no marker it stays buffered.
        reader.consume(packet(new byte[]{0, 0, 1, (byte) 0xB6, 0x10, 7, 7}), 9000, 10, false);
        // The marker ends the frame: 7 + 5 = 12 bytes at time 0.
        reader.consume(packet(new byte[5]), 9000, 11, true);
        // The top bits of 0x50 are 01, not intra, so flags are 0; 9000 ticks at 90 kHz is 100,000
        // µs, and 12 + 6 = 18 bytes are written in all.
        reader.consume(packet(new byte[]{0, 0, 1, (byte) 0xB6, 0x50, 7}), 18000, 12, true);

        assertEquals(MimeTypes.VIDEO_MP4V, output.format.sampleMimeType);
        assertArrayEquals(new long[]{0, 1, 12}, output.samples.get(0));
        assertArrayEquals(new long[]{100_000, 0, 6}, output.samples.get(1));
        assertEquals(18, output.data.size());
    }

    @Test
    public void mpeg4PacketOutOfSequenceIsStillCountedAndSeekDropsAPartialFrame() {
        FakeMedia output = new FakeMedia();
        RtpMpeg4Reader reader = mpeg4Reader(output);
        reader.consume(packet(new byte[4]), 0, 1, false);
        // The jump from sequence 1 to 5 keeps the first packet: one 10-byte sample, unflagged
        // since it holds no intra VOP.
        reader.consume(packet(new byte[6]), 0, 5, true);
        assertArrayEquals(new long[]{0, 0, 10}, output.samples.get(0));

        reader.consume(packet(new byte[4]), 90000, 6, false);
        // The 4 buffered bytes are dropped, and RTP timestamp 90000 now maps to 2,000,000 µs.
        reader.seek(90000, 2_000_000);
        reader.consume(packet(new byte[3]), 180000, 7, true);
        // 90000 ticks later is one more second, 3,000,000 µs, and the sample holds only the 3 new
        // bytes.
        assertArrayEquals(new long[]{3_000_000, 0, 3}, output.samples.get(1));
    }
}

/*
 * Tests build small MPEG and WebP streams byte by byte and run each single-extractor factory over
 * them, checking the format and the number of samples that FakeMedia records. The helpers build on
 * one another: frames go into PES packets, which go into program stream packs or, after PAT and
 * PMT sections, into 188-byte transport packets. The default factory is compared with media3's own
 * default set, and the WebP extractor is checked for what it accepts and how it emits a file.
 */
package media;

import static org.junit.Assert.*;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import com.google.common.primitives.Bytes;

import factory.ExtractorFactory;
import media.mpeg.AdtsExtractorsFactory;
import media.mpeg.PsExtractorsFactory;
import media.mpeg.TsExtractorsFactory;
import webp.WebpExtractor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorFactoriesTest {

    /**
     * Joins copies of one array; for example 8 ADTS frames of 64 bytes give 512 bytes.
     */
    static byte[] repeat(byte[] part, int times) {
        return Bytes.concat(Collections.nCopies(times, part).toArray(new byte[0][]));
    }

    /** An ADTS frame of 64 bytes: AAC LC, 44.1 kHz, stereo. */
    static byte[] adtsFrame() {
        byte[] frame = new byte[64];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = 0x50;
        frame[3] = (byte) 0x80;
        frame[4] = 64 >> 3;
        frame[5] = (byte) ((64 & 7) << 5 | 0x1F);
        frame[6] = (byte) 0xFC;
        return frame;
    }

    static byte[] pesHeader(int streamId, int payloadLength) {
        // The 8 added bytes are those after the length field: two flag bytes, the header-data
        // length byte 5 and the five bytes it counts. A payload length of 0 writes a length of 0,
        // which leaves the packet unbounded so its payload can run on across later transport
        // packets.
        int length = payloadLength == 0 ? 0 : payloadLength + 8;
        return new byte[]{0, 0, 1, (byte) streamId, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5, 0x21, 0, 1, 0, 1};
    }

    /** A program stream: packs each holding one AC-3 frame in private stream 1. */
    static byte[] programStream() {
        // Each pack is 14 + 14 + 128 = 156 bytes; three packs are followed by the program end
        // code.
        byte[] pack = Bytes.concat(media.mpeg.PsTimestampReaderTest.packHeader(0), pesHeader(0xBD, 128), FakeMedia.ac3Frame());
        return Bytes.concat(repeat(pack, 3), new byte[]{0, 0, 1, (byte) 0xB9});
    }

    static byte[] tsPacket(int pid, boolean start, int continuity, byte[] payload) {
        byte[] packet = new byte[188];
        // 0xFF fills the unused tail as stuffing, so a short payload still gives a full 188-byte
        // packet.
        Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        // The high bits of the PID share byte 1 with the payload-start flag 0x40; byte 3 marks the
        // packet as payload only (0x10) and holds the continuity counter in its low four bits.
        packet[1] = (byte) ((start ? 0x40 : 0) | pid >> 8);
        packet[2] = (byte) pid;
        packet[3] = (byte) (0x10 | continuity);
        // Payloads longer than 184 bytes are cut to fit after the 4-byte header.
        System.arraycopy(payload, 0, packet, 4, Math.min(payload.length, 184));
        return packet;
    }

    static byte[] section(byte[] body) {
        // Four bytes are kept for the CRC. Byte 2 gets the section length, counted from after the
        // 3-byte header through the CRC: a 12-byte body gives 16 bytes and a length of 13.
        byte[] section = Bytes.concat(body, new byte[4]);
        section[2] = (byte) (section.length - 3);
        int crc = Util.crc32(section, 0, section.length - 4, 0xFFFFFFFF);
        // The CRC over everything before it is stored big-endian; the leading 0 added below is the
        // pointer field, meaning the section starts right after it.
        for (int i = 0; i < 4; i++) section[section.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
        return Bytes.concat(new byte[]{0}, section);
    }

    /** A transport stream: PAT, PMT with one AC-3 stream on PID 0x100, and its PES. */
    static byte[] transportStream() {
        byte[] pat = section(new byte[]{0, (byte) 0xB0, 0, 0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) 0xF0, 0});
        byte[] pmt = section(new byte[]{2, (byte) 0xB0, 0, 0, 1, (byte) 0xC1, 0, 0, (byte) 0xE1, 0, (byte) 0xF0, 0, (byte) 0x81, (byte) 0xE1, 0, (byte) 0xF0, 0});
        byte[] pes = Bytes.concat(pesHeader(0xBD, 0), repeat(FakeMedia.ac3Frame(), 5));
        byte[] stream = Bytes.concat(tsPacket(0, true, 0, pat), tsPacket(0x1000, true, 0, pmt));
        // The PES is 14 + 5 × 128 = 654 bytes, so it spans four packets carrying 184, 184, 184 and
        // 102 bytes; only the first is marked as a start, and the continuity counts run 0 to 3.
        for (int i = 0; i * 184 < pes.length; i++) {
            stream = Bytes.concat(stream, tsPacket(0x100, i == 0, i, Arrays.copyOfRange(pes, i * 184, Math.min(pes.length, i * 184 + 184))));
        }
        return stream;
    }

    /** The factory's one extractor sniffs and reads the stream; the URI form gives the same set. */
    static FakeMedia extractWith(ExtractorsFactory factory, byte[] stream) throws Exception {
        // Each factory gives exactly one extractor, and the URI form must give the same class, so
        // both entry points agree.
        Extractor[] extractors = factory.createExtractors();
        assertEquals(1, extractors.length);
        assertSame(extractors[0].getClass(), factory.createExtractors(Uri.parse("file:///a"), Collections.emptyMap())[0].getClass());
        // Sniffing uses its own input, and extraction starts again from byte 0.
        assertTrue(extractors[0].sniff(FakeMedia.input(stream, 0)));
        return FakeMedia.extract(extractors[0], stream);
    }

    @Test
    public void adtsFactoryExtractsAnAdtsStream() throws Exception {
        FakeMedia output = extractWith(new AdtsExtractorsFactory(), repeat(adtsFrame(), 8));
        assertEquals(MimeTypes.AUDIO_AAC, output.format.sampleMimeType);
        // Each of the 8 frames becomes one sample.
        assertEquals(8, output.samples.size());
    }

    @Test
    public void psFactoryExtractsAProgramStream() throws Exception {
        FakeMedia output = extractWith(new PsExtractorsFactory(), programStream());
        assertEquals(MimeTypes.AUDIO_AC3, output.format.sampleMimeType);
        // media3's AC-3 reader gives a frame once bytes after it arrive: the last stays pending.
        assertEquals(2, output.samples.size());
    }

    @Test
    public void tsFactoryExtractsATransportStream() throws Exception {
        FakeMedia output = extractWith(new TsExtractorsFactory(), transportStream());
        assertEquals(MimeTypes.AUDIO_AC3, output.format.sampleMimeType);
        // All five frames in the one unbounded PES come out as samples.
        assertEquals(5, output.samples.size());
    }

    private static String classes(Extractor[] extractors) {
        return Arrays.toString(Arrays.stream(extractors).map(Object::getClass).toArray());
    }

    @Test
    public void defaultFactoryGivesMedia3sDefaultSetWithOrWithoutAUri() {
        // Compared as class lists in order, so the same extractors must appear in the same order
        // with and without a URI.
        String expected = classes(new DefaultExtractorsFactory().createExtractors());
        assertEquals(expected, classes(new ExtractorFactory().createExtractors()));
        assertEquals(expected, classes(new ExtractorFactory().createExtractors(Uri.parse("https://host/a.ts"), Collections.emptyMap())));
    }

    @Test
    public void webpSniffsOnlyRiffWebpAndReadsTheWholeFileAsOneImageSample() throws Exception {
        // 4 + 4 + 8 + 20 = 36 bytes: the RIFF tag, a zero size, the WEBP form type followed by a
        // chunk tag, and padding.
        byte[] webp = Bytes.concat("RIFF".getBytes(), new byte[4], "WEBPVP8 ".getBytes(), new byte[20]);
        assertTrue(new WebpExtractor().sniff(FakeMedia.input(webp, 0)));
        // Byte 8 is the W of WEBP, so changing it breaks the form type; it is put back before the
        // RIFX case, which differs only in the first tag.
        webp[8] = 'X';
        assertFalse(new WebpExtractor().sniff(FakeMedia.input(webp, 0)));
        webp[8] = 'W';
        assertFalse(new WebpExtractor().sniff(FakeMedia.input(Bytes.concat("RIFX".getBytes(), Arrays.copyOfRange(webp, 4, 36)), 0)));

        WebpExtractor extractor = new WebpExtractor();
        FakeMedia output = FakeMedia.extract(extractor, webp);
        assertEquals(MimeTypes.IMAGE_WEBP, output.format.sampleMimeType);
        // The whole 36-byte file becomes one key-frame sample at time 0.
        assertArrayEquals(new long[]{0, C.BUFFER_FLAG_KEY_FRAME, webp.length}, output.samples.get(0));
    }
}

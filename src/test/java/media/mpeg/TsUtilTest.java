/*
 * Checks TsUtil's MPEG transport-stream helpers on hand-built byte arrays. It covers three
 * helpers: finding the 0x47 sync byte, deciding whether a position sits in a run of sync bytes one
 * 188-byte packet apart, and reading a PCR from a packet of a wanted PID. pcrPacket builds the
 * 12-byte packet that the PCR cases feed to readPcr. Each rejected case changes one field of an
 * otherwise readable packet.
 */
package media.mpeg;

import static org.junit.Assert.*;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TsUtilTest {

    @Test
    public void findSyncByteFindsTheFirstSyncByteInRangeOrReturnsTheEnd() {
        byte[] data = {1, 0x47, 2, 0x47};
        assertEquals(1, TsUtil.findSyncByte(data, 0, 4));
        assertEquals(3, TsUtil.findSyncByte(data, 2, 4));
        // The range [2, 3) holds no 0x47, so the search returns its end, 3, which here equals the
        // index of the next sync byte in the array.
        assertEquals(3, TsUtil.findSyncByte(data, 2, 3));
    }

    @Test
    public void syncByteIsAlignedOnlyWithFiveSyncBytes188Apart() {
        byte[] data = new byte[188 * 9];
        // Sync bytes go at the starts of packets 2 to 6, offsets 376, 564, 752, 940 and 1128;
        // every other byte stays zero.
        for (int i = 2; i < 7; i++) data[i * 188] = 0x47;
        // 752 is the middle of the five, with two sync bytes 188 apart on each side; 753 is one
        // byte off that grid and holds 0.
        assertTrue(TsUtil.isSyncByteAligned(data, 0, data.length, 4 * 188));
        assertFalse(TsUtil.isSyncByteAligned(data, 0, data.length, 4 * 188 + 1));
        data[4 * 188] = 0;
        // Clearing 752 breaks the run, so 376 no longer has the sync bytes it needs after it.
        assertFalse(TsUtil.isSyncByteAligned(data, 0, data.length, 2 * 188));
        data[4 * 188] = 0x47;
        // With the range ending at 6 * 188 = 1128, the sync byte at 1128 falls outside, leaving
        // only four from 376.
        assertFalse(TsUtil.isSyncByteAligned(data, 0, 6 * 188, 2 * 188));
    }

    /** A packet of the PID with an adaptation field that carries the PCR base. */
    static ParsableByteArray pcrPacket(int pid, boolean error, int adaptationControl, int flags, long pcr) {
        // Byte 1 carries the transport error flag (0x80) and the PID bits above 8, and byte 3 the
        // adaptation field control in bits 4 and 5. Byte 4 gives an adaptation field length of 7
        // and byte 5 its flags. The 33-bit PCR base follows in bytes 6 to 10 from bit 32 down, its
        // lowest bit on top of byte 10 above the six reserved 1 bits of 0x7E; the extension is
        // left zero.
        byte[] packet = {0x47, (byte) ((error ? 0x80 : 0) | pid >> 8), (byte) pid, (byte) (adaptationControl << 4), 7, (byte) flags,
                (byte) (pcr >> 25), (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1), (byte) ((pcr & 1) << 7 | 0x7E), 0};
        return new ParsableByteArray(packet);
    }

    @Test
    public void readPcrReadsThePcrOfThePidAndRefusesAnyOtherPacket() {
        // 2^32 + 12345 sets the base's top bit, so all 33 bits must survive the round trip.
        long pcr = (1L << 32) + 12345;
        assertEquals(pcr, TsUtil.readPcr(pcrPacket(0x100, false, 3, 0x10, pcr), 0, 0x100));
        // The cases below each alter one thing: another PID, the error flag set, control 1
        // (payload only, no adaptation field), no PCR flag (0x10), and a read starting at offset
        // 8, inside the packet instead of at its sync byte.
        assertEquals(C.TIME_UNSET, TsUtil.readPcr(pcrPacket(0x101, false, 3, 0x10, pcr), 0, 0x100));
        assertEquals(C.TIME_UNSET, TsUtil.readPcr(pcrPacket(0x100, true, 3, 0x10, pcr), 0, 0x100));
        assertEquals(C.TIME_UNSET, TsUtil.readPcr(pcrPacket(0x100, false, 1, 0x10, pcr), 0, 0x100));
        assertEquals(C.TIME_UNSET, TsUtil.readPcr(pcrPacket(0x100, false, 3, 0, pcr), 0, 0x100));
        assertEquals(C.TIME_UNSET, TsUtil.readPcr(pcrPacket(0x100, false, 3, 0x10, pcr), 8, 0x100));
    }
}

/*
 * Provides stateless static helpers for MPEG transport streams. They find a sync byte, confirm
 * that packets are aligned around it, and read a PCR from a packet's adaptation field.
 */
package media.mpeg;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ts.TsExtractor;

public final class TsUtil {
    public static final int findSyncByte(byte[] data, int startOffset, int endOffset) {
        int i = startOffset;
        // Returns endOffset when no sync byte is found.
        while (i < endOffset && data[i] != TsExtractor.TS_SYNC_BYTE) {
            i++;
        }
        return i;
    }

    /**
     * Tests offsets from four packets before syncByteOffset to four after it. An offset outside
     * [startOffset, endOffset), or one without a sync byte, resets the run. For offset 400 in a
     * 2000-byte range, the two earliest offsets are negative, so the run starts at 24 and reaches
     * five at 776.
     */
    public static final boolean isSyncByteAligned(byte[] data, int startOffset, int endOffset, int syncByteOffset) {
        // Needs five consecutive sync bytes spaced 188 bytes apart
        int packet = -4;
        int syncBytesInRow = 0;
        while (packet <= 4) {
            int position = (packet * TsExtractor.TS_PACKET_SIZE) + syncByteOffset;
            if (position < startOffset || position >= endOffset || data[position] != TsExtractor.TS_SYNC_BYTE) {
                syncBytesInRow = 0;
            } else if (++syncBytesInRow == 5) {
                return true;
            }
            packet++;
        }
        return false;
    }

    /**
     * Expects pcrPosition at a packet start. The packet is rejected if the transport error bit is
     * set, the PID differs from pcrPid, or there is no adaptation field. It is also rejected
     * unless the adaptation field length is at least 7 and the PCR flag is set before the 6 PCR
     * bytes.
     */
    public static final long readPcr(ParsableByteArray payload, int pcrPosition, int pcrPid) {
        payload.setPosition(pcrPosition);
        if (payload.bytesLeft() < 5) {
            return C.TIME_UNSET;
        }
        int tsHeader = payload.readInt();
        if ((8388608 & tsHeader) != 0 || ((tsHeader & 2096896) >> 8) != pcrPid || (32 & tsHeader) == 0) {
            return C.TIME_UNSET;
        }
        if (payload.readUnsignedByte() < 7 || payload.bytesLeft() < 7) {
            return C.TIME_UNSET;
        }
        if ((payload.readUnsignedByte() & 16) != 16) {
            return C.TIME_UNSET;
        }
        byte[] bArr = new byte[6];
        payload.readBytes(bArr, 0, 6);
        return parsePcrTimestamp(bArr);
    }

    /**
     * Takes the first 33 bits of the 6 bytes, which is the PCR base. The reserved bits and the
     * extension are dropped.
     */
    private static final long parsePcrTimestamp(byte[] bArr) {
        return ((bArr[0] & 255L) << 25) | ((bArr[1] & 255L) << 17) | ((bArr[2] & 255L) << 9) | ((bArr[3] & 255L) << 1) | ((255L & bArr[4]) >> 7);
    }
}

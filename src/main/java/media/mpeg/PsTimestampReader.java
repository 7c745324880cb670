/*
 * Estimates a program stream's duration from the SCR clock in MPEG-2 pack headers. Each call to
 * read() does one step: it peeks a window at the end of the input, then a window at the start,
 * then subtracts the adjusted first SCR from the adjusted last one. A step that needs the input at
 * another offset stores that offset in the PositionHolder and returns 1, and the caller calls
 * read() again after seeking. The scans only peek and do not consume input. When the last step
 * runs, the shared buffer is emptied and isFinished turns true.
 */
package media.mpeg;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.PositionHolder;
import java.io.IOException;

/**
 * Estimates duration from the last SCR in up to 20000 bytes at the end and the first SCR in up to
 * 20000 bytes at the start. read() returns 1 when the caller must seek to positionHolder.position,
 * 0 otherwise; C.TIME_UNSET marks an unknown value.
 */
final class PsTimestampReader {
    /**
     * Built with 0, so the first SCR passed to it in read() maps to time zero and later values are
     * measured from it.
     */
    private final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
    /**
     * Despite the suffix, this and lastScrUs hold raw SCR values from parseScrTimestamp, not
     * microseconds; only read() converts them through the adjuster.
     */
    private long firstScrUs = C.TIME_UNSET;
    private long lastScrUs = C.TIME_UNSET;
    private long durationUs = C.TIME_UNSET;
    /**
     * A single buffer serves both scan windows and is released by markFinished.
     */
    private final ParsableByteArray packetBuffer = new ParsableByteArray();
    private boolean finished;
    private boolean isEndScanned;
    private boolean isStartScanned;

    /**
     * Scans forward for a pack start code followed by a valid SCR header. A start code with a bad
     * header is skipped and the scan goes on one byte later. The loop stops 3 bytes before the
     * limit, so the 4-byte read stays in bounds.
     */
    private final long findFirstScr(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.getPosition();
        for (int limit = parsableByteArray.limit(); position < limit - 3; position++) {
            // 442 (0x000001BA) marks a pack header
            if (readInt32At(parsableByteArray.getData(), position) == 442) {
                parsableByteArray.setPosition(position + 4);
                long readScrTimestamp = readScrTimestamp(parsableByteArray);
                if (readScrTimestamp != C.TIME_UNSET) {
                    return readScrTimestamp;
                }
            }
        }
        return C.TIME_UNSET;
    }

    /**
     * Scans backwards from limit - 4, the last offset where a full 4-byte code fits, so the valid
     * SCR nearest the end of the window is returned.
     */
    private final long findLastScr(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.getPosition();
        for (int limit = parsableByteArray.limit() - 4; limit >= position; limit--) {
            if (readInt32At(parsableByteArray.getData(), limit) == 442) {
                parsableByteArray.setPosition(limit + 4);
                long readScrTimestamp = readScrTimestamp(parsableByteArray);
                if (readScrTimestamp != C.TIME_UNSET) {
                    return readScrTimestamp;
                }
            }
        }
        return C.TIME_UNSET;
    }

    /**
     * Combines four bytes big-endian, so the bytes 00 00 01 BA give 442.
     */
    private final int readInt32At(byte[] data, int offset) {
        return (data[offset + 3] & 255) | ((data[offset] & 255) << 24) | ((data[offset + 1] & 255) << 16) | ((data[offset + 2] & 255) << 8);
    }

    /**
     * Rewinds peeking because the scans only peeked. Returns 0 because no seek is needed.
     */
    private final int markFinished(ExtractorInput extractorInput) {
        this.packetBuffer.reset(Util.EMPTY_BYTE_ARRAY);
        this.finished = true;
        extractorInput.resetPeekPosition();
        return 0;
    }

    /**
     * If the input is not at offset 0, this requests a seek there and returns 1. The next read()
     * call arrives here again at position 0 and peeks up to 20000 bytes, so a 5000-byte input
     * gives a 5000-byte window.
     */
    private final int readStartPosition(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        int min = (int) Math.min(20000L, extractorInput.getLength());
        long position = extractorInput.getPosition();
        if (position != 0) {
            positionHolder.position = 0;
            return 1;
        }
        this.packetBuffer.reset(min);
        extractorInput.resetPeekPosition();
        extractorInput.peekFully(this.packetBuffer.getData(), 0, min);
        this.firstScrUs = findFirstScr(this.packetBuffer);
        this.isStartScanned = true;
        return 0;
    }

    /**
     * Uses the same seek-then-peek pattern as readStartPosition, aimed at the tail. For a length
     * of 50000, the window is 20000 bytes starting at 30000. For a length of 12000, it is the
     * whole input starting at 0.
     */
    private final int readEndPosition(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        long length = extractorInput.getLength();
        int min = (int) Math.min(20000L, length);
        long windowStart = length - min;
        if (extractorInput.getPosition() != windowStart) {
            positionHolder.position = windowStart;
            return 1;
        }
        this.packetBuffer.reset(min);
        extractorInput.resetPeekPosition();
        extractorInput.peekFully(this.packetBuffer.getData(), 0, min);
        this.lastScrUs = findLastScr(this.packetBuffer);
        this.isEndScanned = true;
        return 0;
    }

    public final long getDurationUs() {
        return this.durationUs;
    }

    public final TimestampAdjuster getTimestampAdjuster() {
        return this.timestampAdjuster;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * If the end window has no SCR, the start is never scanned. A missing SCR at either end
     * finishes with durationUs left at C.TIME_UNSET. Callers keep calling until isFinished() is
     * true and seek whenever 1 comes back.
     */
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        if (!this.isEndScanned) {
            return readEndPosition(extractorInput, positionHolder);
        }
        if (this.lastScrUs == C.TIME_UNSET) {
            return markFinished(extractorInput);
        }
        if (!this.isStartScanned) {
            return readStartPosition(extractorInput, positionHolder);
        }
        if (this.firstScrUs == C.TIME_UNSET) {
            return markFinished(extractorInput);
        }
        // The first timestamp is adjusted before the last one
        long adjustedFirstScr = this.timestampAdjuster.adjustTsTimestamp(this.firstScrUs);
        this.durationUs = this.timestampAdjuster.adjustTsTimestampGreaterThanPreviousTimestamp(this.lastScrUs) - adjustedFirstScr;
        return markFinished(extractorInput);
    }

    public static long readScrTimestamp(ParsableByteArray data) {
        // Reads the 9 bytes after a pack start code and then restores the position, so the
        // caller's scan is not moved. Fewer than 9 bytes, or a failed marker check, yields
        // C.TIME_UNSET.
        int position = data.getPosition();
        if (data.bytesLeft() < 9) {
            return C.TIME_UNSET;
        }
        byte[] bArr = new byte[9];
        data.readBytes(bArr, 0, 9);
        data.setPosition(position);
        return !isScrHeader(bArr) ? C.TIME_UNSET : parseScrTimestamp(bArr);
    }

    private static boolean isScrHeader(byte[] bArr) {
        // Checks the fixed bits of an MPEG-2 pack header: the leading 01 pattern and the marker
        // bits that must be 1 between the SCR fields and after the mux rate.
        return (bArr[0] & 0xc4) == 68 && (bArr[2] & 4) == 4 && (bArr[4] & 4) == 4 && (bArr[5] & 1) == 1 && (bArr[8] & 3) == 3;
    }

    private static long parseScrTimestamp(byte[] bArr) {
        // Joins the 33-bit SCR base from pieces split by marker bits (3, 2, 8, 5, 2, 8 and 5
        // bits). The SCR extension is not read.
        return ((bArr[0] & 56L) >> 3) << 30 | ((bArr[0] & 3L) << 28) | ((bArr[1] & 255L) << 20) | (((bArr[2] & 248L) >> 3) << 15) | ((bArr[2] & 3L) << 13) | ((bArr[3] & 255L) << 5) | ((bArr[4] & 248L) >> 3);
    }
}

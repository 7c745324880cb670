package androidx.media3.exoplayer.rtsp;

/**
 * Stand-in for media3-exoplayer-rtsp's RtpPacket, which is not served: RTP sequence numbers.
 */
public final class RtpPacket {

    /**
     * The sequence number after the given one; the 16-bit number wraps from 65535 to 0.
     */
    public static int getNextSequenceNumber(int sequenceNumber) {
        return (sequenceNumber + 1) % 65536;
    }
}

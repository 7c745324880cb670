package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.Format;

/**
 * Stand-in for media3-exoplayer-rtsp's RtpPayloadFormat, which is not served: a payload's format
 * and its RTP clock rate.
 */
public final class RtpPayloadFormat {

    public final Format format;
    public final int clockRate;

    /**
     * Takes only format and clock rate; media3's constructor also takes the RTP payload type and
     * the fmtp parameters.
     */
    public RtpPayloadFormat(Format format, int clockRate) {
        this.format = format;
        this.clockRate = clockRate;
    }
}

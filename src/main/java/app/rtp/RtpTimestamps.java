package app.rtp;

import androidx.media3.common.util.Util;

class RtpTimestamps {
   public static long toTimeUs(long startTimeUs, long rtpTimestamp, long firstRtpTimestamp, int clockRate) {
      // Adds startTimeUs to a value derived from ticks since firstRtpTimestamp, 1000000 and
      // clockRate.
      return startTimeUs + Util.scaleLargeTimestamp(rtpTimestamp - firstRtpTimestamp, 1000000L, clockRate);
   }
}

package app.rtp;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

class RtpTimestamps {
   public static long toTimeUs(long startTimeUs, long rtpTimestamp, long firstRtpTimestamp, int clockRate) {
      // Adds startTimeUs to the ticks since firstRtpTimestamp, turned into microseconds at
      // clockRate.
      return startTimeUs + Util.scaleLargeTimestamp(rtpTimestamp - firstRtpTimestamp, C.MICROS_PER_SECOND, clockRate);
   }
}

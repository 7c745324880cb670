package app.rtp;

import jbTq2TzM.BHp$_2;

class RtpTimestamps {
   public static long toTimeUs(long startTimeUs, long rtpTimestamp, long firstRtpTimestamp, int clockRate) {
      // Adds startTimeUs to a value derived from ticks since firstRtpTimestamp, 1000000 and
      // clockRate.
      return startTimeUs + BHp$_2.mkPjEo(rtpTimestamp - firstRtpTimestamp, 1000000L, clockRate);
   }
}

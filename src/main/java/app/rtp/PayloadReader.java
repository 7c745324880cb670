package app.rtp;

import Vz1BacE.QVBL;

import gaU_f.qs5bG_2;

import jbTq2TzM.qTUN_2;

public interface PayloadReader {
   /**
    * The implementations here need createTrack called before consume, which may throw qs5bG_2.
    */
   void consume(qTUN_2 data, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) throws qs5bG_2;

   void seek(long firstRtpTimestamp, long startTimeUs);

   void onGap(long rtpTimestamp, int sequenceNumber);

   void createTrack(QVBL extractorOutput, int trackId);
}

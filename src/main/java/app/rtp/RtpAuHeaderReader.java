package app.rtp;

import Vz1BacE.QVBL;
import Vz1BacE.n5mc9J_2;

import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;

import jbTq2TzM.BHp$_2;
import jbTq2TzM.Qu4e287RtF_2;
import jbTq2TzM.Ulu30075M_u3007w_2;
import jbTq2TzM.qTUN_2;

public final class RtpAuHeaderReader implements PayloadReader {
   private final RtpPayloadFormat payloadFormat;
   private final Ulu30075M_u3007w_2 headerScratch;
   private n5mc9J_2 output;
   private long firstRtpTimestamp;
   private long startTimeUs;
   private long lastTimeUs;
   private int bufferedBytes;

   public RtpAuHeaderReader(RtpPayloadFormat payloadFormat) {
      this.payloadFormat = payloadFormat;
      this.headerScratch = new Ulu30075M_u3007w_2();
      // This value marks firstRtpTimestamp as unset; onGap is accepted only while it still holds.
      this.firstRtpTimestamp = -9223372036854775807L;
   }

   private void consumeFragment(qTUN_2 data, boolean rtpMarker, int frameType, long timeUs) {
      int size = data.Q丨7RtF();
      Qu4e287RtF_2.qFNlse(this.output).qFNlse(data, size);
      this.bufferedBytes += size;
      // A buffered sample takes the time of its last fragment.
      this.lastTimeUs = timeUs;
      // Only type 3 with the marker bit emits buffered fragments; types 1 and 2 keep buffering
      // until a later packet flushes them.
      if (rtpMarker && frameType == 3) {
         this.flushBuffer();
      }

   }

   private void consumeSingleAu(qTUN_2 data, long timeUs) {
      int size = data.Q丨7RtF();
      Qu4e287RtF_2.qFNlse(this.output).qFNlse(data, size);
      BHp$_2.HcWdD8(this.output).vPZ$p(timeUs, 1, size, 0, null);
   }

   private void consumeAuBatch(qTUN_2 data, int frameCount, long timeUs) {
      this.headerScratch.TFEb(data.qFNlse());
      this.headerScratch.vc4A(2);

      for (int frame = 0; frame < frameCount; frame++) {
         Vz1BacE.tfZ8_2.tfZ8_3 frameInfo = Vz1BacE.tfZ8_2.cBwEC9J8(this.headerScratch);
         Qu4e287RtF_2.qFNlse(this.output).qFNlse(data, frameInfo.qFNlse);
         BHp$_2.HcWdD8(this.output).vPZ$p(timeUs, 1, frameInfo.qFNlse, 0, null);
         timeUs += frameInfo.cBwEC9J8 / frameInfo.LRkywkE * 1000000L;
         this.headerScratch.vc4A(frameInfo.qFNlse);
      }

   }

   private void flushBuffer() {
      BHp$_2.HcWdD8(this.output).vPZ$p(this.lastTimeUs, 1, this.bufferedBytes, 0, null);
      this.bufferedBytes = 0;
   }

   private void flushIfPending() {
      // Prevents emitting an empty sample when nothing is buffered.
      if (this.bufferedBytes > 0) {
         this.flushBuffer();
      }

   }

   @Override
   public void consume(qTUN_2 data, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) {
      // The low two bits of the first byte pick the path: 0 carries whole units, 1 to 3 carry
      // fragments.
      int frameType = data.ncCr7() & 3;
      // The second byte is the unit count; a count of 1 takes the single-unit path.
      int frameCount = data.ncCr7() & 255;
      // Time is computed before any payload is read, using the format's clock rate.
      long timeUs = RtpTimestamps.toTimeUs(this.startTimeUs, rtpTimestamp, this.firstRtpTimestamp, this.payloadFormat.clockRate);
      if (frameType != 0) {
         if (frameType != 1 && frameType != 2) {
            if (frameType != 3) {
               throw new IllegalArgumentException(String.valueOf(frameType));
            }
         } else {
            // Types 1 and 2 first emit earlier fragment data, so they always begin a new buffered
            // sample.
            this.flushIfPending();
         }

         this.consumeFragment(data, rtpMarker, frameType, timeUs);
      } else {
         this.flushIfPending();
         if (frameCount == 1) {
            this.consumeSingleAu(data, timeUs);
         } else {
            this.consumeAuBatch(data, frameCount, timeUs);
         }
      }

   }

   @Override
   public void seek(long firstRtpTimestamp, long startTimeUs) {
      this.firstRtpTimestamp = firstRtpTimestamp;
      this.startTimeUs = startTimeUs;
   }

   @Override
   public void onGap(long rtpTimestamp, int sequenceNumber) {
      // The check receives whether firstRtpTimestamp is still unset, before timing is anchored at
      // this packet.
      Qu4e287RtF_2.F8Mzu(this.firstRtpTimestamp == -9223372036854775807L);
      this.firstRtpTimestamp = rtpTimestamp;
   }

   @Override
   public void createTrack(QVBL extractorOutput, int trackId) {
      n5mc9J_2 track = extractorOutput.vPZ$p(trackId, 1);
      this.output = track;
      track.Q丨7RtF(this.payloadFormat.format);
   }
}

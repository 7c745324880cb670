package app.rtp;

import Vz1BacE.QVBL;
import Vz1BacE.n5mc9J_2;

import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;

import jbTq2TzM.BHp$_2;
import jbTq2TzM.Qu4e287RtF_2;
import jbTq2TzM.qTUN_2;
import jbTq2TzM.tzge_2;

final class RtpMpeg4Reader implements PayloadReader {
   private final RtpPayloadFormat payloadFormat;
   private n5mc9J_2 output;
   private long startTimeUs;
   private long firstRtpTimestamp;
   private int bufferedBytes;
   private int bufferFlags;
   private int lastSequenceNumber;

   public RtpMpeg4Reader(RtpPayloadFormat payloadFormat) {
      this.payloadFormat = payloadFormat;
      // This value marks firstRtpTimestamp as unset until seek sets it or the first marker packet
      // does.
      this.firstRtpTimestamp = -9223372036854775807L;
      // -1 means no packet seen yet, so the first packet skips the sequence check.
      this.lastSequenceNumber = -1;
   }

   // 1 when the start code 00 00 01 B6 is found and the top two bits of the byte after it are zero, else 0.
   private static int readKeyframeFlag(qTUN_2 data) {
      int startCodeIndex = Ksh2.tfZ8_2.Q丨7RtF(data.qFNlse(), new byte[]{0, 0, 1, -74});
      int flags = 0;
      if (startCodeIndex != -1) {
         data.Jq7y0XZ(startCodeIndex + 4);
         if (data.vzAT〇4iw() >> 6 == 0) {
            flags = 1;
         }
      }

      return flags;
   }

   @Override
   public void consume(qTUN_2 data, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) {
      Qu4e287RtF_2.HcWdD8(this.output);
      int previousSequenceNumber = this.lastSequenceNumber;
      if (previousSequenceNumber != -1) {
         int expectedSequenceNumber = X4QiPff.tfZ8_2.tfZ8(previousSequenceNumber);
         // A mismatch is only logged; this packet is still written and counted like any other.
         if (sequenceNumber != expectedSequenceNumber) {
            tzge_2.S49w0Q("RtpMpeg4Reader", BHp$_2.ncCr7("Received RTP packet with unexpected sequence number. Expected: %d; received: %d. Dropping packet.", expectedSequenceNumber, sequenceNumber));
         }
      }

      int size = data.Q丨7RtF();
      this.output.qFNlse(data, size);
      // Flags are taken only from the first packet of a frame, because bufferedBytes returns to
      // zero only after a marker flush.
      if (this.bufferedBytes == 0) {
         this.bufferFlags = readKeyframeFlag(data);
      }

      this.bufferedBytes += size;
      // The marker bit ends a frame: everything buffered since the last marker goes out as one
      // sample at this packet's time.
      if (rtpMarker) {
         if (this.firstRtpTimestamp == -9223372036854775807L) {
            this.firstRtpTimestamp = rtpTimestamp;
         }

         // The clock is fixed at 90000 Hz here; payloadFormat.clockRate is not used.
         long timeUs = RtpTimestamps.toTimeUs(this.startTimeUs, rtpTimestamp, this.firstRtpTimestamp, 90000);
         this.output.vPZ$p(timeUs, this.bufferFlags, this.bufferedBytes, 0, null);
         this.bufferedBytes = 0;
      }

      this.lastSequenceNumber = sequenceNumber;
   }

   @Override
   public void seek(long firstRtpTimestamp, long startTimeUs) {
      this.firstRtpTimestamp = firstRtpTimestamp;
      this.startTimeUs = startTimeUs;
      // Discards the partial-frame byte count so the next packet starts a new frame;
      // lastSequenceNumber is kept.
      this.bufferedBytes = 0;
   }

   @Override
   public void createTrack(QVBL extractorOutput, int trackId) {
      this.output = BHp$_2.HcWdD8(extractorOutput.vPZ$p(trackId, 2));
      this.output.Q丨7RtF(this.payloadFormat.format);
   }

   @Override
   public void onGap(long rtpTimestamp, int sequenceNumber) {
   }
}

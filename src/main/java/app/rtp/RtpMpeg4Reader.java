/*
 * Assembles RTP packets of MPEG-4 video into samples on a video track. Each packet's payload is
 * written to the track at once, and the byte count grows until a packet with the RTP marker set.
 * That packet commits everything as one sample, timed on a 90 kHz clock. The first packet of each
 * sample decides whether the sample is flagged as a key frame. createTrack must run before
 * consume.
 */
package app.rtp;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import androidx.media3.exoplayer.rtsp.RtpPacket;
import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import com.google.common.primitives.Bytes;

final class RtpMpeg4Reader implements PayloadReader {
   private final RtpPayloadFormat payloadFormat;
   private TrackOutput output;
   private long startTimeUs;
   private long firstRtpTimestamp;
   private int bufferedBytes;
   private int bufferFlags;
   /**
    * Stays -1 until the first packet, so the first packet skips the sequence check.
    */
   private int lastSequenceNumber;

   public RtpMpeg4Reader(RtpPayloadFormat payloadFormat) {
      this.payloadFormat = payloadFormat;
      this.firstRtpTimestamp = C.TIME_UNSET;
      this.lastSequenceNumber = -1;
   }

   // 1 when the start code 00 00 01 B6 is found and the top two bits of the byte after it are zero, else 0.
   private static int readKeyframeFlag(ParsableByteArray data) {
      // Searches the whole backing array from index 0, not from data's current position.
      int startCodeIndex = Bytes.indexOf(data.getData(), new byte[]{0, 0, 1, -74});
      int flags = 0;
      if (startCodeIndex != -1) {
         // consume calls this only after sampleData has taken the bytes, so moving the position
         // here only serves the peek below.
         data.setPosition(startCodeIndex + 4);
         if (data.peekUnsignedByte() >> 6 == 0) {
            flags = C.BUFFER_FLAG_KEY_FRAME;
         }
      }

      return flags;
   }

   @Override
   public void consume(ParsableByteArray data, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) {
      // Throws IllegalStateException when createTrack has not run yet.
      Assertions.checkStateNotNull(this.output);
      int previousSequenceNumber = this.lastSequenceNumber;
      if (previousSequenceNumber != -1) {
         int expectedSequenceNumber = RtpPacket.getNextSequenceNumber(previousSequenceNumber);
         // A mismatch is only logged; the packet is still written below.
         if (sequenceNumber != expectedSequenceNumber) {
            Log.w("RtpMpeg4Reader", Util.formatInvariant("Received RTP packet with unexpected sequence number. Expected: %d; received: %d. Dropping packet.", expectedSequenceNumber, sequenceNumber));
         }
      }

      int size = data.bytesLeft();
      this.output.sampleData(data, size);
      // Only the first packet of a sample sets its key-frame flag; later packets keep it.
      if (this.bufferedBytes == 0) {
         this.bufferFlags = readKeyframeFlag(data);
      }

      this.bufferedBytes += size;
      if (rtpMarker) {
         // When seek left the first timestamp unset, the first marked packet becomes the
         // reference, so that sample gets startTimeUs.
         if (this.firstRtpTimestamp == C.TIME_UNSET) {
            this.firstRtpTimestamp = rtpTimestamp;
         }

         // Uses a fixed 90 kHz clock: 3000 ticks past the first timestamp give startTimeUs + 33333
         // us.
         long timeUs = RtpTimestamps.toTimeUs(this.startTimeUs, rtpTimestamp, this.firstRtpTimestamp, 90000);
         this.output.sampleMetadata(timeUs, this.bufferFlags, this.bufferedBytes, 0, null);
         this.bufferedBytes = 0;
      }

      this.lastSequenceNumber = sequenceNumber;
   }

   @Override
   public void seek(long firstRtpTimestamp, long startTimeUs) {
      this.firstRtpTimestamp = firstRtpTimestamp;
      this.startTimeUs = startTimeUs;
      // Drops the count of a partly assembled sample so the next packet starts a fresh one.
      this.bufferedBytes = 0;
   }

   @Override
   public void createTrack(ExtractorOutput extractorOutput, int trackId) {
      this.output = Util.castNonNull(extractorOutput.track(trackId, C.TRACK_TYPE_VIDEO));
      this.output.format(this.payloadFormat.format);
   }

   @Override
   public void onGap(long rtpTimestamp, int sequenceNumber) {
   }
}

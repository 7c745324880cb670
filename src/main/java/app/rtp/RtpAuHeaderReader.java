/*
 * Turns RTP packets carrying AC-3 audio into samples on an audio track. Each packet starts with
 * two bytes: the low two bits of the first give a frame type, and the second gives a frame count.
 * Type 0 packets hold whole frames, written as one sample or split into one sample per sync frame.
 * Types 1 and 2 begin a fragmented frame and type 3 continues one. Fragment bytes accumulate until
 * a marked type 3 packet or the next non-continuation packet commits them. createTrack must run
 * before consume, and seek or onGap set the RTP timestamp that maps to startTimeUs.
 */
package app.rtp;

import androidx.media3.extractor.Ac3Util;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;

import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

public final class RtpAuHeaderReader implements PayloadReader {
   private final RtpPayloadFormat payloadFormat;
   private final ParsableBitArray headerScratch;
   /**
    * Null until createTrack runs; before that, consume fails in checkNotNull with a
    * NullPointerException.
    */
   private TrackOutput output;
   private long firstRtpTimestamp;
   private long startTimeUs;
   /**
    * Time of the latest fragment; a fragmented frame is committed with this time.
    */
   private long lastTimeUs;
   /**
    * Bytes of the current fragmented frame already passed to output but not yet committed by
    * sampleMetadata.
    */
   private int bufferedBytes;

   public RtpAuHeaderReader(RtpPayloadFormat payloadFormat) {
      this.payloadFormat = payloadFormat;
      this.headerScratch = new ParsableBitArray();
      this.firstRtpTimestamp = C.TIME_UNSET;
   }

   private void consumeFragment(ParsableByteArray data, boolean rtpMarker, int frameType, long timeUs) {
      int size = data.bytesLeft();
      Assertions.checkNotNull(this.output).sampleData(data, size);
      this.bufferedBytes += size;
      this.lastTimeUs = timeUs;
      // Only a marked continuation fragment closes the frame. A marked type 1 or 2 packet stays
      // pending until the next type 0, 1 or 2 packet flushes it.
      if (rtpMarker && frameType == 3) {
         this.flushBuffer();
      }

   }

   private void consumeSingleAu(ParsableByteArray data, long timeUs) {
      int size = data.bytesLeft();
      Assertions.checkNotNull(this.output).sampleData(data, size);
      Util.castNonNull(this.output).sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
   }

   private void consumeAuBatch(ParsableByteArray data, int frameCount, long timeUs) {
      this.headerScratch.reset(data.getData());
      // Skips the two payload header bytes that consume already read, so scratch and data both
      // point at the first frame; this assumes the payload starts at index 0 of the backing array.
      this.headerScratch.skipBytes(2);

      for (int frame = 0; frame < frameCount; frame++) {
         Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(this.headerScratch);
         Assertions.checkNotNull(this.output).sampleData(data, frameInfo.frameSize);
         Util.castNonNull(this.output).sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, frameInfo.frameSize, 0, null);
         // Each later frame gets a later time: a frame of 1536 samples at 48000 Hz adds 1536 *
         // 1000000 / 48000 = 32000 us.
         timeUs += frameInfo.sampleCount * C.MICROS_PER_SECOND / frameInfo.sampleRate;
         // Parsing leaves the scratch inside this frame's header; the next frame starts where
         // writing this one left data.
         this.headerScratch.setPosition(data.getPosition() * 8);
      }

   }

   private void flushBuffer() {
      Util.castNonNull(this.output).sampleMetadata(this.lastTimeUs, C.BUFFER_FLAG_KEY_FRAME, this.bufferedBytes, 0, null);
      this.bufferedBytes = 0;
   }

   private void flushIfPending() {
      if (this.bufferedBytes > 0) {
         this.flushBuffer();
      }

   }

   @Override
   public void consume(ParsableByteArray data, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) {
      int frameType = data.readUnsignedByte() & 3;
      int frameCount = data.readUnsignedByte() & 255;
      long timeUs = RtpTimestamps.toTimeUs(this.startTimeUs, rtpTimestamp, this.firstRtpTimestamp, this.payloadFormat.clockRate);
      if (frameType != 0) {
         // Types 1 and 2 start a new fragmented frame, so leftover bytes from an unfinished one
         // are committed first; type 3 continues it without flushing.
         if (frameType != 1 && frameType != 2) {
            if (frameType != 3) {
               throw new IllegalArgumentException(String.valueOf(frameType));
            }
         } else {
            this.flushIfPending();
         }

         this.consumeFragment(data, rtpMarker, frameType, timeUs);
      } else {
         this.flushIfPending();
         // A count of 1 writes the rest of the packet as one sample. Any other count parses sync
         // frame headers to split it, and a count of 0 writes nothing.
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
      // Accepted only while no first timestamp is set (at construction, or after seek with
      // C.TIME_UNSET); otherwise checkState throws IllegalStateException.
      Assertions.checkState(this.firstRtpTimestamp == C.TIME_UNSET);
      this.firstRtpTimestamp = rtpTimestamp;
   }

   @Override
   public void createTrack(ExtractorOutput extractorOutput, int trackId) {
      TrackOutput track = extractorOutput.track(trackId, C.TRACK_TYPE_AUDIO);
      this.output = track;
      track.format(this.payloadFormat.format);
   }
}

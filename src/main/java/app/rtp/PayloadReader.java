package app.rtp;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.common.ParserException;

import androidx.media3.common.util.ParsableByteArray;

public interface PayloadReader {
   /**
    * The implementations here need createTrack called before consume, which may throw ParserException.
    */
   void consume(ParsableByteArray data, long rtpTimestamp, int sequenceNumber, boolean rtpMarker) throws ParserException;

   void seek(long firstRtpTimestamp, long startTimeUs);

   void onGap(long rtpTimestamp, int sequenceNumber);

   void createTrack(ExtractorOutput extractorOutput, int trackId);
}

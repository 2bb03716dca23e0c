/*
 * Wraps another sample stream and shifts its timeline by a fixed microsecond offset. Skip
 * positions are converted into the inner stream's time, and timestamps of read buffers into the
 * outer time. Errors and readiness pass straight through.
 */
package com.talnetix.iphonegallery;

import androidx.media3.common.ParserException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;

public final class OffsetSampleStream implements SampleStream {

    public final SampleStream stream;

    public final long offsetUs;

    public OffsetSampleStream(SampleStream stream, long offsetUs) {
        this.stream = stream;
        this.offsetUs = offsetUs;
    }

    @Override
    public void maybeThrowError() throws ParserException {
        stream.maybeThrowError();
    }

    @Override
    public boolean isReady() {
        return stream.isReady();
    }

    @Override
    public int skipData(long positionUs) {
        // With an offset of 1,000,000, skipping to 5,000,000 asks the inner stream for 4,000,000.
        return stream.skipData(positionUs - offsetUs);
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = stream.readData(formatHolder, buffer, readFlags);
        // On result -4 the buffer's time is moved back by this stream's offset
        if (result == -4) {
            buffer.timeUs += offsetUs;
        }
        return result;
    }
}

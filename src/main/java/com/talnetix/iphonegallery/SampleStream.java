/*
 * Source of samples: callers poll isReady, pull a format or data with readData, skip with
 * skipData, and call maybeThrowError to raise a ParserException.
 */
package com.talnetix.iphonegallery;

import androidx.media3.common.ParserException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError() throws ParserException;

    int readData(FormatHolder languagePrefs, DecoderInputBuffer buffer, int i);

    int skipData(long j);
}

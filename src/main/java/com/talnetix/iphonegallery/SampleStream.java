package com.talnetix.iphonegallery;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError() throws ParserException;

    /**
     * Implementations read or skip samples, report readiness and rethrow load errors.
     */
    int readData(LanguagePrefs languagePrefs, DecoderInputBuffer buffer, int i);

    int skipData(long j);
}

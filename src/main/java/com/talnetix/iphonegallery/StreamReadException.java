package com.talnetix.iphonegallery;

import androidx.media3.common.ParserException;

/**
 * A parse failure while reading a media stream. The content is not flagged as malformed; the int
 * is the media3 data type (C.DATA_TYPE_*) the failure concerns.
 */
public class StreamReadException extends ParserException {

    public StreamReadException(String message, int dataType) {
        super(message, null, false, dataType);
    }
}

package com.talnetix.iphonegallery;

public final class ParseException extends StreamReadException {

    /**
     * Creates an instance with the given detail message.
     *
     * @param message The detail message for this exception.
     */
    public ParseException(String message) {
        // The second argument is always 0 for this exception.
        super(message, 0);
    }

}

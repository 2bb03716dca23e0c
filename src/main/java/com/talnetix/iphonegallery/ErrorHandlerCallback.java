package com.talnetix.iphonegallery;

/**
 * Receiver an {@link ErrorHandlerBase} is built with. It declares no callbacks of its own; the
 * handler only keeps it.
 */
public interface ErrorHandlerCallback {
}

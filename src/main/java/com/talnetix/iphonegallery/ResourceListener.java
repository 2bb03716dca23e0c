package com.talnetix.iphonegallery;

/**
 * Listener a {@link ResourceRequest} carries for its uri. It declares no callbacks of its own; the
 * request only holds it.
 */
public interface ResourceListener {
}

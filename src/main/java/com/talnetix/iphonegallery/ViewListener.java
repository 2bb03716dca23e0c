package com.talnetix.iphonegallery;

/**
 * A listener that a {@link CallbackRegistry} adds and removes. It declares no callbacks of its
 * own; registries only store and drop it.
 */
public interface ViewListener {
}

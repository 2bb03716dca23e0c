package com.talnetix.iphonegallery;

/**
 * The state a {@link StateProvider} hands out. It declares no members of its own.
 */
public interface ViewState {
}

/*
 * Returns a fixed buffer size of 512, reading no configuration.
 */
package com.talnetix.iphonegallery;

public abstract class BufferConfig {
    public static int getBufferSize() {
        return 512;
    }
}

/*
 * Holds a zero NO_FLAGS constant; class loading also looks up a Logger named after the class.
 */
package com.talnetix.iphonegallery;

import java.util.logging.Logger;

public abstract class LoggingConstants {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        Logger.getLogger(LoggingConstants.class.getName());
    }
}

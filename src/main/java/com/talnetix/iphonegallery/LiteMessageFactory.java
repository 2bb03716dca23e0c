package com.talnetix.iphonegallery;

/**
 * Abstract and empty. All behavior comes from DispatcherBase.
 */
public abstract class LiteMessageFactory extends DispatcherBase {
}

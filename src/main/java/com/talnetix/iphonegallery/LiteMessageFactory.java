package com.talnetix.iphonegallery;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Abstract and empty. All behavior comes from CoroutineDispatcher.
 */
public abstract class LiteMessageFactory extends CoroutineDispatcher {
}

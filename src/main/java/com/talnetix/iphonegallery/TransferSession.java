/*
 * Pairs the connector, stored as config, with a TransferState built from the same connector, the
 * long, the context holder and the file path.
 */
package com.talnetix.iphonegallery;

public final class TransferSession {
    public final DataStoreSerializer config;
    public final TransferState state;

    public TransferSession(long j, CoroutineContextHolder coroutineContextHolder, Connector connector, FilePath filePath) {
        this.config = connector;
        this.state = new TransferState(j, coroutineContextHolder, connector, filePath);
    }
}

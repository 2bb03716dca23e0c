/*
 * Loads one track's data on the thread that calls load. The first call gets a data source from the
 * error policy, posts its info through a handler, and wraps the source in a DataSpec and an
 * Extractor that writes to the track output. load then calls read repeatedly until it returns -1
 * or cancelLoad sets the flag. Before each read it applies any seek that queueSeek stored from
 * another thread. At the end the source is closed and dropped if it asks for it, so the next load
 * builds a new source and extractor.
 */
package com.talnetix.iphonegallery;

import android.os.Handler;

import java.io.IOException;
import java.util.Objects;

public final class ChunkLoader implements Loadable {
    public Extractor currentExtractor;
    public DataSourceInfo dataSource;
    public DataSpec dataSpec;
    public final LoadErrorPolicy errorPolicy;
    public final Handler handler;
    /**
     * Volatile because cancelLoad and queueSeek run on other threads than load.
     */
    public volatile boolean loadCanceled;
    public volatile long pendingSeekPosition;
    public volatile long pendingSeekTimeUs;
    public final SourceFactory mediaSourceFactory;
    public final CallbackDispatcher timestampAdjuster;
    public final int trackIndex;
    public final StreamFactory trackOutput;

    public ChunkLoader(int i, SourceFactory sourceFactory, CallbackDispatcher callbackDispatcher, OutputFactory outputFactory, LoadErrorPolicy loadErrorPolicy) {
        this.trackIndex = i;
        this.mediaSourceFactory = sourceFactory;
        this.timestampAdjuster = callbackDispatcher;
        this.trackOutput = outputFactory;
        // Handler used to post the data source info from inside load.
        this.handler = MediaUtil.createHandler(null);
        this.errorPolicy = loadErrorPolicy;
        // -9223372036854775807L marks that no seek is pending
        this.pendingSeekTimeUs = -9223372036854775807L;
    }

    /**
     * Synchronized with the read in load so the time and position are always taken as a pair. A
     * later call replaces a seek that has not been applied yet.
     */
    public final synchronized void queueSeek(long j, long j2) {
        this.pendingSeekTimeUs = j;
        this.pendingSeekPosition = j2;
    }

    /**
     * Throws if load has not yet created the extractor. After the extractor has started, the call
     * is ignored.
     */
    public final void setOutputIndex(int i) {
        Extractor extractor = this.currentExtractor;
        extractor.getClass();
        if (extractor.started) {
            return;
        }
        this.currentExtractor.outputIndex = i;
    }

    /**
     * The no-seek sentinel is ignored, as is any call after the extractor has started.
     */
    public final void setOutputTimeUs(long j) {
        if (j == -9223372036854775807L) {
            return;
        }
        Extractor extractor = this.currentExtractor;
        extractor.getClass();
        if (extractor.started) {
            return;
        }
        this.currentExtractor.outputTimeUs = j;
    }

    @Override // com.talnetix.iphonegallery.Loadable
    public final void load() throws IOException {
        // A cancel that arrives before load begins is cleared, so it does not stop this load.
        if (this.loadCanceled) {
            this.loadCanceled = false;
        }
        try {
            if (this.dataSource == null) {
                this.dataSource = this.errorPolicy.createDataSource(this.trackIndex);
                String info = this.dataSource.getInfo();
                DataSourceInfo dataSourceInfo = this.dataSource;
                this.handler.post(new IndexedRunnable(this, info, dataSourceInfo, 16));
                // Reads the source from offset 0 with length -1.
                this.dataSpec = new DataSpec(Objects.requireNonNull(this.dataSource), 0L, -1L);
                this.currentExtractor = new Extractor(this.mediaSourceFactory.format, this.trackIndex);
                this.currentExtractor.init(this.trackOutput);
            }
            while (!this.loadCanceled) {
                long seekTimeUs;
                long seekPosition;
                // Cleared when taken, so each queued seek runs once. A seek queued during
                // a read is picked up on the next iteration.
                synchronized (this) {
                    seekTimeUs = this.pendingSeekTimeUs;
                    seekPosition = this.pendingSeekPosition;
                    this.pendingSeekTimeUs = -9223372036854775807L;
                }
                if (seekTimeUs != -9223372036854775807L) {
                    Extractor extractor = this.currentExtractor;
                    extractor.getClass();
                    extractor.seek(seekPosition, seekTimeUs);
                }
                Extractor extractor2 = this.currentExtractor;
                extractor2.getClass();
                DataSpec dataSpec = this.dataSpec;
                dataSpec.getClass();
                // The cancel flag is checked only between reads, so a read that is in progress
                // finishes before the loop stops.
                if (extractor2.read(dataSpec, new LoadErrorPolicy(1)) == -1) {
                    break;
                }
            }
            this.loadCanceled = false;
        } finally {
            DataSourceInfo dataSourceInfo = this.dataSource;
            dataSourceInfo.getClass();
            // A source that does not need closing is kept, so the next load reuses it and skips
            // setup.
            if (dataSourceInfo.needsClosing()) {
                AnimatorHolder.closeQuietly(this.dataSource);
                this.dataSource = null;
            }
        }
    }

    @Override // com.talnetix.iphonegallery.Loadable
    public final void cancelLoad() {
        this.loadCanceled = true;
    }
}

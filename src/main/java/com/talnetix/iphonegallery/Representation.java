/*
 * Base for media representations. The constructor validates and stores format and list data, asks
 * the segment index for this representation's chunk, and converts the index's time offset to
 * microseconds. Subclasses supply the index, key and index chunk.
 */
package com.talnetix.iphonegallery;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Representation {

    public final androidx.media3.common.OooO0O0_2 format;
    public final BundleList drmInitData;
    public final List streamKeys;
    public final List extraList;
    public final List attachments;
    public final DataChunk index;

    /**
     * The representation's offset, in microseconds.
     */
    public final long durationUs;

    public Representation(
            androidx.media3.common.OooO0O0_2 format, BundleList drmInitData, BufferedChunk mediaSegmentIndex,
            ArrayList streamKeys, List extraList, List attachments) {
        // An empty drmInitData list is rejected before any field is set.
        CoroutineLauncher.checkArgument(!drmInitData.isEmpty());
        this.format = format;
        this.drmInitData = BundleList.copyOf(drmInitData);
        this.streamKeys = Collections.unmodifiableList(streamKeys);
        this.extraList = extraList;
        this.attachments = attachments;
        this.index = mediaSegmentIndex.getChunk(this);
        // Scales timeOffset from timescale units to microseconds, rounding down; e.g. 45000 at
        // timescale 90000 gives 500,000.
        durationUs = MediaUtil.scaleLargeValue(mediaSegmentIndex.timeOffset, 1000000L, mediaSegmentIndex.timescale, RoundingMode.FLOOR);
    }

    public abstract RepresentationIndex getIndex();

    public abstract String getKey();

    public abstract DataChunk getIndexChunk();
}

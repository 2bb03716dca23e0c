/*
 * Fixes the chunk and its two positions at construction in public final fields; getChunk ignores
 * its representation argument and returns that stored chunk unless a subclass overrides it.
 */
package com.talnetix.iphonegallery;

// Хранит фрагмент данных вместе с его начальной и конечной позицией.
public abstract class BufferedChunk {
  public final DataChunk chunk;
  public final long startPositionUs;
  public final long endPositionUs;

  public BufferedChunk(
      DataChunk dataChunk,
      long startPositionUs,
      long endPositionUs) {
    this.chunk = dataChunk;
    this.startPositionUs = startPositionUs;
    this.endPositionUs = endPositionUs;
  }

  public DataChunk getChunk(Representation representation) {
    return this.chunk;
  }
}

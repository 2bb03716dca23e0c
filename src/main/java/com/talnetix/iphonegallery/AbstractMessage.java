/*
 * Abstract base for messages that hash against a schema, report their serialized size and write
 * themselves to a writer.
 */
package com.talnetix.iphonegallery;

public abstract class AbstractMessage {
   protected int memoizedHashCode;

   public abstract int computeHash(MessageSchema schema);

   public abstract int getSerializedSize();

   public abstract void writeTo(MessageWriter writer);
}

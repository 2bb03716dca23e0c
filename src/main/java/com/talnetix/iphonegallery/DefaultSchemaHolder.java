/*
 * Holds one shared MapEntryWrapper built from string and message field types and the
 * SchemaRegistry instance.
 */
package com.talnetix.iphonegallery;

public abstract class DefaultSchemaHolder {
  public static final MapEntryWrapper DEFAULT_SCHEMA =
          new MapEntryWrapper(
      FieldType.STRING,
      FieldType.MESSAGE,
      SchemaRegistry.getInstance());
}

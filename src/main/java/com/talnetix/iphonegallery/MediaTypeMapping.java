/*
 * Fills, once when the class loads, a table from each MediaType ordinal to a case number from 1 to
 * 5; a slot left unset stays 0.
 */
package com.talnetix.iphonegallery;

// Case numbers used by switch statements over MediaType, indexed by ordinal.
public abstract class MediaTypeMapping {
  public static final int[] $SwitchMap$com$talnetix$iphonegallery$MediaType;

  static {
    int[] cases = new int[MediaType.values().length];
    // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot at
    // 0.
    try {
      cases[MediaType.IMAGE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      cases[MediaType.VIDEO.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      cases[MediaType.GIF.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      cases[MediaType.SVG.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      cases[MediaType.UNKNOWN.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$com$talnetix$iphonegallery$MediaType = cases;
  }
}

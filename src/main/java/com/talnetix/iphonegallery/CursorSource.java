package com.talnetix.iphonegallery;

import android.database.Cursor;

/**
 * Supplies cursors and converts their rows to text.
 */
public interface CursorSource {

  /**
   * Converts a {@link Cursor} into a {@code CharSequence}.
   */
  CharSequence convertToString(Cursor cursor);

  /** Returns a {@link Cursor} based on the given constraint. */
  Cursor runQueryOnBackgroundThread(CharSequence constraint);

  Cursor getCursor();

  /**
   * The interface does not say whether the previous cursor gets closed.
   */
  void changeCursor(Cursor cursor);
}

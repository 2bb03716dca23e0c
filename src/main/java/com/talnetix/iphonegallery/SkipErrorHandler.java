/*
 * Passes its callback to ErrorHandlerBase and answers false from shouldSkip for every throwable.
 */
package com.talnetix.iphonegallery;

public final class SkipErrorHandler extends ErrorHandlerBase {
  public SkipErrorHandler(ErrorHandlerCallback callback) {
    super(callback);
  }

  @Override
  public final boolean shouldSkip(Throwable t) {
    return false;
  }
}

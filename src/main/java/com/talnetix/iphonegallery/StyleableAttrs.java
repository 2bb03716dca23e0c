package com.talnetix.iphonegallery;

/** Styleable attribute arrays. */
public abstract class StyleableAttrs {

  /**
   * Index 0 of a TypedArray read with this array is show_timeout.
   */
  public static final int[] ATTRIBUTE_IDS = new int[] {R.attr.show_timeout};

  /** customView.ClipViewLayout: 0 clipBorderWidth, 1 clipType (1 = circle), 2 clipHorizontalPadding. */
  public static final int[] CLIP_VIEW_LAYOUT = new int[] {
      R.attr.clipBorderWidth, R.attr.clipType, R.attr.clipHorizontalPadding};

  /**
   * customView.PatternLockView: 0 default dot, 1 error dot, 2 error line colours, 3 animateDots,
   * 4 active dot, 5 correct line, 6 correct dot colours.
   */
  public static final int[] PatternLockView = new int[] {
      R.attr.patternDefaultDotColor, R.attr.patternErrorDotColor, R.attr.patternErrorLineColor,
      R.attr.patternAnimateDots, R.attr.patternActiveDotColor, R.attr.patternCorrectLineColor,
      R.attr.patternCorrectDotColor};

  /** customView.PasscodeView: 0 default, 1 text, 2 error and 3 accent colours. */
  public static final int[] ClipViewAttrs = new int[] {
      R.attr.passcodeDefaultColor, R.attr.passcodeTextColor, R.attr.passcodeErrorColor,
      R.attr.passcodeAccentColor};

  /**
   * customView.PinView and its keypad: 3 dot size, 5 error colour, 6 error text, 7 error text size,
   * 9 key text size, 10 title text, 12 title text size.
   */
  public static final int[] pinViewStyleable = new int[] {
      R.attr.pinReserved0, R.attr.pinReserved1, R.attr.pinReserved2, R.attr.pinDotSize,
      R.attr.pinReserved4, R.attr.pinErrorTextColor, R.attr.pinErrorText, R.attr.pinErrorTextSize,
      R.attr.pinReserved8, R.attr.pinKeyTextSize, R.attr.pinTitleText, R.attr.pinReserved11,
      R.attr.pinTitleTextSize};

}

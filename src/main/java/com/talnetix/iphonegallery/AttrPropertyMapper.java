/*
 * Registers view attributes with an Android inspector PropertyMapper, one static method per
 * attribute. Each method pairs a property name with an attribute resource ID, picks the typed
 * mapBoolean, mapInt or mapObject call, and returns the integer ID the mapper assigns so the
 * caller can keep it for later property reads. The methods share no state and can be called in any
 * order.
 */
package com.talnetix.iphonegallery;

import android.view.inspector.PropertyMapper;

/**
 * Abstract with only static members, so callers use the static methods directly and never need an
 * instance.
 */
public abstract class AttrPropertyMapper {
  public static int mapShowText(PropertyMapper map) {
    // Boolean attributes go through mapBoolean, here paired with the app's own R.attr ID rather
    // than a platform one.
    return map.mapBoolean("showText", R.attr.showText);
  }

  public static int mapThumb(PropertyMapper map) {
    // thumb, textOn and textOff take their IDs from the platform android.R.attr table, while every
    // other entry uses the app's R.attr, so the two tables must not be mixed up when editing.
    return map.mapObject("thumb", android.R.attr.thumb);
  }

  public static int mapTitleMarginTop(PropertyMapper map) {
    // Integer-valued attributes are registered through mapInt, so the reader later supplies an int
    // for this ID.
    return map.mapInt("titleMarginTop", R.attr.titleMarginTop);
  }

  public static int mapTextOn(PropertyMapper map) {
    return map.mapObject("textOn", android.R.attr.textOn);
  }

  public static int mapContentInsetLeft(PropertyMapper map) {
    return map.mapInt("contentInsetLeft", R.attr.contentInsetLeft);
  }

  public static int mapTitleMarginStart(PropertyMapper map) {
    return map.mapInt("titleMarginStart", R.attr.titleMarginStart);
  }

  public static int mapThumbTintMode(PropertyMapper map) {
    // Tint modes are registered as objects through mapObject, not as ints, so the value read back
    // is an object.
    return map.mapObject("thumbTintMode", R.attr.thumbTintMode);
  }

  public static int mapTextOff(PropertyMapper map) {
    return map.mapObject("textOff", android.R.attr.textOff);
  }

  public static int mapThumbTextPadding(PropertyMapper map) {
    return map.mapInt("thumbTextPadding", R.attr.thumbTextPadding);
  }

  public static int mapCollapseIcon(PropertyMapper map) {
    return map.mapObject("collapseIcon", R.attr.collapseIcon);
  }

  public static int mapSplitTrack(PropertyMapper map) {
    return map.mapBoolean("splitTrack", R.attr.splitTrack);
  }

  public static int mapTrackTint(PropertyMapper map) {
    return map.mapObject("trackTint", R.attr.trackTint);
  }

  public static int mapIconifiedByDefault(PropertyMapper map) {
    return map.mapBoolean("iconifiedByDefault", R.attr.iconifiedByDefault);
  }

  public static int mapThumbTint(PropertyMapper map) {
    return map.mapObject("thumbTint", R.attr.thumbTint);
  }

  public static int mapTitleMarginEnd(PropertyMapper map) {
    return map.mapInt("titleMarginEnd", R.attr.titleMarginEnd);
  }

  public static int mapTrackTintMode(PropertyMapper map) {
    return map.mapObject("trackTintMode", R.attr.trackTintMode);
  }

  public static int mapSwitchMinWidth(PropertyMapper map) {
    return map.mapInt("switchMinWidth", R.attr.switchMinWidth);
  }

  public static int mapContentInsetStartWithNavigation(PropertyMapper map) {
    return map.mapInt("contentInsetStartWithNavigation", R.attr.contentInsetStartWithNavigation);
  }

  public static int mapTrack(PropertyMapper map) {
    return map.mapObject("track", R.attr.track);
  }

  public static int mapContentInsetEnd(PropertyMapper map) {
    return map.mapInt("contentInsetEnd", R.attr.contentInsetEnd);
  }

  public static int mapSwitchPadding(PropertyMapper map) {
    return map.mapInt("switchPadding", R.attr.switchPadding);
  }

  public static int mapContentInsetRight(PropertyMapper map) {
    return map.mapInt("contentInsetRight", R.attr.contentInsetRight);
  }

  public static int mapContentInsetEndWithActions(PropertyMapper map) {
    return map.mapInt("contentInsetEndWithActions", R.attr.contentInsetEndWithActions);
  }

  public static int mapQueryHint(PropertyMapper map) {
    return map.mapObject("queryHint", R.attr.queryHint);
  }

  public static int mapContentInsetStart(PropertyMapper map) {
    // Like every method here, the returned ID is whatever the mapper assigns; nothing in this
    // class stores it.
    return map.mapInt("contentInsetStart", R.attr.contentInsetStart);
  }
}

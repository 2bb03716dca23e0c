package com.talnetix.iphonegallery;

/** Marker interface. */
public interface Marker {}

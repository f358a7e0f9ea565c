package com.belvovio.watermark.internal.vendor.library.pd.internal.layout;

/**
 * The orientation of a page: portrait where it is at least as tall as it is wide.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}

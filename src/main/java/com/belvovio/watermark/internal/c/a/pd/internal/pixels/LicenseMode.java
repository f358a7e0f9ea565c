package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The licence mode the image engine runs in.
 */
public enum LicenseMode {
    Evaluation,
    Licensed
}

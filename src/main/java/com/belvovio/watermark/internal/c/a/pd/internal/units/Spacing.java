package com.belvovio.watermark.internal.c.a.pd.internal.units;

/**
 * A space before or after a part of the layout.
 */
public class Spacing {
}

package com.belvovio.watermark.internal.c.a.pd.internal.primitives;

/**
 * The transform a shading's source is placed with.
 */
public class SourceTransform {
}

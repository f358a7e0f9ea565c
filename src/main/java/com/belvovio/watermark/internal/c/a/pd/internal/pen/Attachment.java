package com.belvovio.watermark.internal.c.a.pd.internal.pen;

/**
 * A part attached to a shape: a sub-path or a fill.
 */
public abstract class Attachment
{
}

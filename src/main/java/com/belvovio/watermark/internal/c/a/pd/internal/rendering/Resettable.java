package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

/**
 * An element whose drawing region can be reset.
 */
public interface Resettable
{
}

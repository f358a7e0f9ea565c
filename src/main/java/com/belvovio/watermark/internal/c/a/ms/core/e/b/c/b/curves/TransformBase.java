package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

/**
 * A stage of an ICC colour transform (a curve or a table of ICC.1, section 10), prepared by begin
 * before it is applied.
 */
abstract class TransformBase
{
    public abstract void begin();

    /** Whether the stage leaves values as they are. */
    public abstract boolean isIdentity();
}

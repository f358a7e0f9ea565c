package com.belvovio.watermark.internal.c.a.pd.internal.pen;

/**
 * The base of the pens: a pen whose settings change calls onChanged, so what depends on the pen
 * (a cached stroke) is made again.
 */
abstract class PenBase {
    protected abstract void onChanged();
}

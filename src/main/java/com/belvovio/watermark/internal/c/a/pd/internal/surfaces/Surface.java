package com.belvovio.watermark.internal.c.a.pd.internal.surfaces;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * A surface drawn on: its size in pixels.
 */
public abstract class Surface implements Disposable {
    public abstract int getWidth();

    public abstract int getHeight();
}

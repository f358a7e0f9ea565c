package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * What holds resources to let go of when done with it (as .NET IDisposable).
 */
public interface aK {
    void dispose();
}

package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** An object that holds resources to release (.NET IDisposable). */
public interface as {
    /** Releases the resources the object holds. */
    void dispose();
}

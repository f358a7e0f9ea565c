package com.belvovio.watermark.internal.c.a.s.internal.path;

/** Told when the data it listens to has changed. */
public interface DataListener {
    void notifyChanged();
}

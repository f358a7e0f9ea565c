package com.belvovio.watermark.internal.c.a.s.internal.curve;

import com.belvovio.watermark.internal.c.a.s.internal.path.PathSink;

/**
 * Hears the path a stroke outliner is given, step by step, and when an outline has been written.
 */
public interface Container2 extends PathSink {
    void strokeDone();
}

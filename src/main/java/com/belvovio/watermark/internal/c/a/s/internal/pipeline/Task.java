package com.belvovio.watermark.internal.c.a.s.internal.pipeline;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Decodes the pixels of one region of an image.
 */
public interface Task {
    void run(ColorModel2 region);
}

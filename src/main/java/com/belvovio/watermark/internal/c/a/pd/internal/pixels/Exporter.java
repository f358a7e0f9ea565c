package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

import java.io.OutputStream;

/**
 * Writes an image in one format: the part of the image inside the bounds (the whole image where
 * they are empty) with the options of that format.
 */
public interface Exporter {
    void exportTo(Image2 image, OutputStream stream, ExportOptions options, Rectangle2 bounds);
}

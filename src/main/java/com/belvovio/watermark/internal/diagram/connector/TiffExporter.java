package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * Writes a rendered page's bitmap as a TIFF (the JDK's TIFF writer, through the bitmap's save).
 */
final class TiffExporter {
    void save(Stream stream, ImageSaveOptions options, Bitmap bitmap) {
        bitmap.save(stream, ImageFormat.getTiff());
    }
}

package com.belvovio.watermark.internal.core.imaging.api.impl.loaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.imaging.api.impl.options.JpegDecodeOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.imageloaders.AppearanceContext;

/**
 * Reads a JPEG image from the stream's position through the raster loader (the JDK's JPEG reader).
 */
public class JpegLoader {
    public Image2 readImage(Stream stream, JpegDecodeOptions options) {
        return new AppearanceContext().load(stream, options);
    }
}

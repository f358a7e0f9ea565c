package com.belvovio.watermark.internal.core.api.imaging;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * Offers an exporter for a group of output formats: the format flag it serves, whether it takes
 * an image with the options given, and a new exporter.
 */
public interface ExportProvider {
    long getSupportedFormat();

    boolean canExport(Image2 image, BulletFormat options);

    FormatExporter createExporter();
}

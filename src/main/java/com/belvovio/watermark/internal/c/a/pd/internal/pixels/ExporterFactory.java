package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * Tells whether its exporter writes an image with the given options, and makes that exporter.
 * Implementers fill one of the two names of each; each hands on to the other.
 */
public interface ExporterFactory {
    default boolean isSupported(Image2 image, ExportOptions options) {
        return canExport(image, options);
    }

    default boolean canExport(Image2 image, ExportOptions options) {
        return isSupported(image, options);
    }

    default Exporter createExporter() {
        return createHandler();
    }

    default Exporter createHandler() {
        return createExporter();
    }
}

/*
 * Selects the bitmap exporter when the export options are BitmapOptions, and hands out a new
 * BmpExporter for each request.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.BitmapOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

public class BitmapExporterFactory implements ExporterFactory {
    @Override
    public boolean isSupported(Image2 image, ExportOptions options) {
        // The image check accepts any Image2, so in practice the options type decides whether this
        // factory is chosen.
        return TypeConverter.isInstance(options, BitmapOptions.class) &&
                TypeConverter.isInstance(image, Image2.class);
    }

    @Override
    public Exporter createExporter() {
        // Each call builds a fresh exporter, so no exporter state is shared between exports.
        return new BmpExporter();
    }
}

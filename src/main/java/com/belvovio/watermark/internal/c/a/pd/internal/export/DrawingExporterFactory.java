package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.DrawingOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * Requires DrawingOptions plus a PdfInfoSet or a DjvuImage, the same two image types
 * DrawingExporter handles.
 */
public class DrawingExporterFactory implements ExporterFactory {
    @Override
    public boolean isSupported(Image2 image, ExportOptions options) {
        return TypeConverter.isInstance(options, DrawingOptions.class) &&
                (TypeConverter.isInstance(image, PdfInfoSet.class) ||
                 TypeConverter.isInstance(image, DjvuImage.class));
    }

    @Override
    public Exporter createExporter() {
        return new DrawingExporter();
    }
}

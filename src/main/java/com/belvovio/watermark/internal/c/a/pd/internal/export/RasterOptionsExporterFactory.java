/*
 * Selects RasterOptionsExporter whenever the options are RasterOptions, whatever the kind of
 * image.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.RasterOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

public class RasterOptionsExporterFactory implements ExporterFactory {
    @Override
    public boolean isSupported(Image2 image, ExportOptions options) {
        // The image check accepts any Image2. A non-raster image passes here and is then rejected
        // by the exporter with ExportException.
        return TypeConverter.isInstance(options, RasterOptions.class) &&
               TypeConverter.isInstance(image, Image2.class);
    }

    @Override
    public Exporter createExporter() {
        // Each call returns a new exporter instance.
        return new RasterOptionsExporter();
    }
}

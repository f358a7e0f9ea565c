/*
 * Selects TiffExporter whenever the options are TiffOptions, whatever the kind of image.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

public class TiffExporterFactory implements ExporterFactory {
    @Override
    public boolean isSupported(Image2 image, ExportOptions options) {
        // The image check accepts any Image2. Non-raster images pass here and are then rejected by
        // TiffExporter with ArgumentException.
        return TypeConverter.isInstance(options, TiffOptions.class) &&
               TypeConverter.isInstance(image, Image2.class);
    }

    @Override
    public Exporter createExporter() {
        return new TiffExporter();
    }
}

/*
 * Reports support only when the image is a RasterImage and the options are Jpeg2000Options, and
 * creates a new Jpeg2000Exporter for each request.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.Jpeg2000Options;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Exporter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;

public class Jpeg2000ExporterFactory implements ExporterFactory {
    @Override
    public boolean isSupported(Image2 image, ExportOptions optionsBase) {
        // Both checks must pass. A non-raster image with Jpeg2000Options, for example, is not
        // supported, which matches the raster check the exporter makes itself.
        return TypeConverter.isInstance(image, RasterImage.class) &&
               TypeConverter.isInstance(optionsBase, Jpeg2000Options.class);
    }

    @Override
    public Exporter createExporter() {
        return new Jpeg2000Exporter();
    }
}

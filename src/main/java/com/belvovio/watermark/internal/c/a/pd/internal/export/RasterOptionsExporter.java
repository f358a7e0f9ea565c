/*
 * Exports any raster image using the pixel format and compression from RasterOptions. It checks
 * the arguments, requires a RasterImage, turns empty bounds into the image bounds, then hands the
 * raster, the settings and the region to RasterWriter.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ExportException;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.RasterOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.raster.RasterWriter;

class RasterOptionsExporter extends BaseExporter {
    @Override
    public void writeContent(Image2 image, Stream stream, ExportOptions options,
                             Rectangle2 bounds) {
        // Arguments are checked in the order image, stream, options, and the first null decides
        // the exception.
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (options == null) {
            throw new ArgumentNullException("optionsBase");
        }
        RasterImage raster = TypeConverter.tryCast(image, RasterImage.class);
        // Non-raster images are reported as ExportException, not ArgumentException.
        if (raster == null) {
            throw new ExportException("Cannot export non raster images.");
        }
        // Empty bounds are replaced by the image's bounds, giving a whole-image export by default.
        if (bounds.isEmpty()) {
            image.getBounds().copyTo(bounds);
        }
        // This cast is unchecked. RasterOptionsExporterFactory reports support only for
        // RasterOptions, and other options would raise ClassCastException here.
        RasterOptions saveSettings = (RasterOptions) options;
        // Pixel format and compression are passed as separate values as well as inside the full
        // settings object.
        RasterWriter.save(raster, stream, saveSettings.getPixelFormat(), saveSettings.getCompression(),
                          saveSettings, bounds.copy());
    }
}

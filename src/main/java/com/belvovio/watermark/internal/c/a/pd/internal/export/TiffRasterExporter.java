/*
 * Exports a raster image through TiffRasterWriter. It checks that no argument is null, requires a
 * RasterImage and turns empty bounds into the image bounds. It then writes that region, passing
 * the options as PdfOptions.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ExportException;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PdfOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.tiffraster.TiffRasterWriter;

class TiffRasterExporter extends BaseExporter {
    @Override
    public void writeContent(Image2 image, Stream stream, ExportOptions options,
                             Rectangle2 bounds) {
        // Arguments are checked in the order image, stream, options, and the first null found
        // decides the exception.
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
        if (raster == null) {
            // Non-raster images are reported as ExportException.
            throw new ExportException("Cannot export non-raster images.");
        }
        // An empty rectangle is replaced by the image bounds, so the whole image is written by
        // default.
        if (bounds.isEmpty()) {
            image.getBounds().copyTo(bounds);
        }
        // No exception is raised here when the options are another type. The writer receives
        // whatever tryCast returns for PdfOptions.
        TiffRasterWriter.write(stream, raster, TypeConverter.tryCast(options, PdfOptions.class),
                               bounds.copy());
    }
}

/*
 * Exports a raster image as JPEG 2000. It first checks that no argument is null, that the image is
 * a RasterImage and that the options are Jpeg2000Options. It then gives Jpeg2000Writer the raster,
 * the encoder parameters from the options and the region to write.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ExportException;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.Jpeg2000Options;
import com.belvovio.watermark.internal.c.a.pd.internal.jpeg2000.Jpeg2000Writer;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class Jpeg2000Exporter extends BaseExporter {
    @Override
    public void writeContent(Image2 image, Stream stream, ExportOptions options,
                             Rectangle2 bounds) {
        // Arguments are checked in the order image, stream, options, so the first null found
        // decides which exception is raised.
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (options == null) {
            throw new ArgumentNullException("optionsBase");
        }
        // A type mismatch shows up as null here. It is reported as ExportException, while wrong
        // options below raise ArgumentException.
        RasterImage raster = TypeConverter.tryCast(image, RasterImage.class);
        if (raster == null) {
            throw new ExportException("Cannot export non raster images.");
        }
        Jpeg2000Options jpeg2000Options = TypeConverter.tryCast(options, Jpeg2000Options.class);
        if (jpeg2000Options == null) {
            throw new ArgumentException("Expected Jpeg2000Options.", "optionsBase");
        }

        // An empty rectangle is filled from the image's own bounds, so the default is to export
        // the whole image.
        if (bounds.isEmpty()) {
            image.getBounds().copyTo(bounds);
        }

        // Encoder settings come only from the options' parameters. The region passed is the
        // possibly defaulted bounds.
        Jpeg2000Writer.save(raster, stream, jpeg2000Options.getParameters(), bounds.copy());
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.jpeg2000;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ExportException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.tiffraster.TiffRasterWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import javax.imageio.ImageWriteParam;

/**
 * Writes the rectangle of a raster image as a JP2 file (ISO/IEC 15444-1 annex I) through the JPEG
 * 2000 writer of javax.imageio.
 */
public final class Jpeg2000Writer {
    private Jpeg2000Writer() {
    }

    public static void save(RasterImage raster, Stream stream, ImageWriteParam parameters, Rectangle2 bounds) {
        if (!TiffRasterWriter.write(stream, "jpeg2000", TiffRasterWriter.toBufferedImage(raster, bounds), parameters)) {
            throw new ExportException("No JPEG 2000 writer is available.");
        }
    }
}

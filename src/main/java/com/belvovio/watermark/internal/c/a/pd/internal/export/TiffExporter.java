/*
 * Writes a TIFF stream. It creates a TiffStream in the byte order from the options, writes the
 * header values and sets the first directory offset. It then writes one page for each page of a
 * TiffDocument, or a single page for any other raster. The DataStream wrapper is disposed in a
 * finally block whether or not writing succeeds.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffPage;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.tiffio.TiffStream;
import com.belvovio.watermark.internal.c.a.pd.internal.tiffio.TiffStreams;

class TiffExporter extends BaseExporter {
    @Override
    public void writeContent(Image2 image, Stream stream, ExportOptions options,
                             Rectangle2 bounds) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (options == null) {
            throw new ArgumentNullException("optionsBase");
        }
        // Even for a TiffDocument the image must also be a RasterImage, because the single-page
        // path writes from the raster.
        RasterImage raster = TypeConverter.tryCast(image, RasterImage.class);
        if (raster == null) {
            throw new ArgumentException("Cannot export non raster images.", "image");
        }
        TiffOptions tiffOptions = TypeConverter.tryCast(options, TiffOptions.class);
        if (tiffOptions == null) {
            throw new ArgumentException("Expected TiffOptions.", "optionsBase");
        }
        DataStream dataStream = new DataStream(stream);
        try {
            TiffStream tiffStream = TiffStreams.create(dataStream, tiffOptions.getByteOrder());
            // Writes the two leading header shorts: the byte-order value from the options, then
            // 42, the fixed TIFF identifier.
            tiffStream.writeShorts(new short[]{(short) tiffOptions.getByteOrder(), 42});
            // Offset 8 is the two shorts (4 bytes) plus the 4-byte offset field, so the first
            // directory follows the header directly.
            tiffStream.setFirstIfdOffset(8L);
            // A TiffDocument keeps its own pages and each page's palette. Any other raster is
            // written as one page with a null palette.
            if (TypeConverter.isInstance(image, TiffDocument.class)) {
                TiffPage[] pages = ((TiffDocument) image).getPages();
                for (int i = 0; i < pages.length; i++) {
                    TiffPage page = pages[i];
                    // The last-page flag is true only for the final page. With 3 pages, pages 0
                    // and 1 pass false and page 2 passes true, and an empty page array writes the
                    // header only.
                    TiffPage.writePage(page, tiffStream, i == pages.length - 1, tiffOptions,
                                       page.getPalette(),
                                       bounds.copy());
                }
            } else {
                // A single raster is always the last page, so true is passed.
                TiffPage.writePage(raster, tiffStream, true, tiffOptions, null, bounds.copy());
            }
        } finally {
            // The wrapper is disposed even when page writing throws.
            if (dataStream != null) {
                dataStream.dispose();
            }
        }
    }
}

/*
 * Writes a raster image, or a region of it, to a stream as an uncompressed BMP. writeContent
 * checks its arguments and the BmpSaveOptions, then fills a BitmapImage header with the area size,
 * bit depth and optional resolution. For palette depths it also sets the pixel data offset; for
 * direct-color depths it zeroes the color counts instead. It then hands the header, palette and
 * area bounds to BmpImage.decodeRaster, which writes through a DataStream wrapper that is flushed
 * on success and disposed in every case once the wrapper exists.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import static com.belvovio.watermark.internal.util.Operators.as;

import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage;
import com.belvovio.watermark.internal.c.a.pd.internal.bmp.BmpImage;
import com.belvovio.watermark.internal.c.a.pd.internal.errors.ImageExportException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.options.BmpSaveOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.units.UnitConverter;

public class BmpExporter extends BaseExporter
{
    /**
     * Rejects null image, stream or options up front; area is dereferenced without a check, so
     * callers must always pass one.
     */
    @Override
    public void writeContent(Image2 image, Stream stream, ExportOptions optionsBase, Rectangle2 area)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }

        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        if (optionsBase == null)
        {
            throw new ArgumentNullException("optionsBase");
        }

        // Only raster sources are accepted here; as yields null for any other image type, which
        // ends the export before anything is written.
        RasterImage sourceRaster = as(image, RasterImage.class);
        if (sourceRaster == null)
        {
            throw new ImageExportException("Cannot export non raster images.");
        }

        if (!com.belvovio.watermark.internal.util.Operators.isTypeOf(optionsBase, BmpSaveOptions.class))
        {
            throw new ArgumentException("The save options should be BmpSaveOptions type.", "optionsBase");
        }

        BmpSaveOptions options = as(optionsBase, BmpSaveOptions.class);

        // Depths of 8 or less store palette indices, so a palette is required; the switch below
        // also reads its entry count for exactly those depths.
        if (options.getBitsPerPixel() <= 8 && options.getPalette() == null)
        {
            throw new ArgumentException("You should specify palette for images with 8 bits per pixel or less.", "optionsBase");
        }

        // Only a specified area makes the loader prepare that region before pixels are read.
        if (area.isSpecified())
        {
            image.getDataLoader().prepareArea(area);
        }

        DataStream stmWrp = new DataStream(stream);

        try 
        {
            BitmapImage bmpImage = new BitmapImage();
            // Reset puts the header into its default state before the fields below overwrite size,
            // depth and compression.
            bmpImage.reset();

            // Only compression value 0 is accepted; throwing inside the try still lets finally
            // dispose the wrapper.
            if (options.getCompression() != 0L)
            {
                throw new NotSupportedException("Compression other than RGB is not supported.");
            }

            bmpImage.setHeight(area.getHeight());
            bmpImage.setWidth(area.getWidth());
            bmpImage.setCompression(options.getCompression());
            // The mask keeps the low 16 bits of the depth before it goes into the header.
            bmpImage.setBitsPerPixel(options.getBitsPerPixel() & 0xffff);
            // Without a resolution in the options the header keeps its reset values; otherwise
            // each DPI axis is converted to pixels per meter and rounded to an int.
            if (options.getResolution() != null)
            {
                bmpImage.setHorizontalResolution((int) MathHelper.round(UnitConverter.toPixelsPerMeter(options.getResolution().getDpiX())));
                bmpImage.setVerticalResolution((int) MathHelper.round(UnitConverter.toPixelsPerMeter(options.getResolution().getDpiY())));
            }

            // Palette depths put pixel data after the 14-byte file header, the 40-byte info header
            // and 4 bytes per palette entry: 256 entries give 1024 + 54 = 1078, and 2 entries give
            // 62. Depths 16, 24 and 32 zero the color counts instead, and any other depth is
            // rejected.
            switch (options.getBitsPerPixel())
            {
                case 1:
                    bmpImage.setPixelDataOffset((options.getPalette().getEntriesCount() * 4 + 14 + 40) & 0xffffffffL);
                    break;
                case 4:
                    bmpImage.setPixelDataOffset((options.getPalette().getEntriesCount() * 4 + 14 + 40) & 0xffffffffL);
                    break;
                case 8:
                    bmpImage.setPixelDataOffset((options.getPalette().getEntriesCount() * 4 + 14 + 40) & 0xffffffffL);
                    break;
                case 16:
                    bmpImage.setColorsUsed(0L);
                    bmpImage.setImportantColors(0L);
                    break;
                case 24:
                    bmpImage.setColorsUsed(0L);
                    bmpImage.setImportantColors(0L);
                    break;
                case 32:
                    bmpImage.setColorsUsed(0L);
                    bmpImage.setImportantColors(0L);
                    break;
                default:
                    throw new ArgumentOutOfRangeException(
                        "optionsBase", "You have specified wrong bits per pixel value.");
            }

            // The header built above, the palette and the area bounds go to decodeRaster, which
            // writes the file contents to stmWrp.
            BmpImage.decodeRaster(sourceRaster, stmWrp, bmpImage.toHeader(), options.getPalette(), area.getBounds());

            // Flushing before disposal makes buffered bytes reach stream; on failure only the
            // disposal in finally runs.
            stmWrp.flush();
        }
        finally
        {
            if (stmWrp != null) stmWrp.dispose();
        }
    }
}

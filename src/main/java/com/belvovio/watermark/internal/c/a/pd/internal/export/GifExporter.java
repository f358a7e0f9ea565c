/*
 * Writes a raster image, or a rasterized non-raster image, to a stream as GIF. writeContent picks
 * a global palette and bit depth from the save options, a palette built from the pixels, the
 * source's own palette or a default 8-bit palette. It then writes the screen descriptor and the
 * global color table. A GifImage source has its frames re-emitted, with local palettes where
 * allowed, and its other blocks copied as they are; any other source becomes one frame covering
 * the area. An optional trailer byte ends the output, the stream is cut to the written length, and
 * the temporary raster and wrapper are disposed.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import static com.belvovio.watermark.internal.util.Operators.as;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.PaletteException;
import com.belvovio.watermark.internal.c.a.pd.internal.gif.GifPaletteWriter;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifScreenDescriptor;
import com.belvovio.watermark.internal.c.a.pd.internal.gifblocks.GifFrameBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.gifimage.GifBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.gifimage.GifImage;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.options.GifSaveOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ColorPalette;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PaletteFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public class GifExporter extends BaseExporter
{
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

        // Non-raster images are rasterized into tempRaster, which this method owns and disposes
        // both on the options error below and in the finally block.
        RasterImage sourceRaster = as(image, RasterImage.class);
        RasterImage tempRaster = null;
        if (sourceRaster == null)
        {
            tempRaster = rasterize(image, optionsBase, area);
            if (tempRaster == null)
            {
                throw new ArgumentException("Cannot export non raster images.", "image");
            }

            sourceRaster = tempRaster;
        }

        // The option type is checked only after rasterizing, so the temporary raster must be
        // released here before throwing.
        GifSaveOptions gifSaveOptions = as(optionsBase, GifSaveOptions.class);
        if (gifSaveOptions == null)
        {
            if (tempRaster != null) tempRaster.dispose();
            throw new ArgumentException("Expected GifSaveOptions.", "optionsBase");
        }

        if (area.isSpecified())
        {
            image.getDataLoader().prepareArea(area);
        }

        DataStream stmWrp = new DataStream(stream);

        try 
        {
            byte bpp = 0;
            CodecOptions paletteToWrite = null;
            boolean isTransparentPaletteToWrite = false;
            CodecOptions paletteObj = gifSaveOptions.getPalette();
            // With palette correction on and no source palette, a 256-entry palette built from the
            // pixels replaces any palette given in the options.
            if (gifSaveOptions.isPaletteCorrection() &&
                sourceRaster.getPalette() == null)
            {
                paletteObj = PaletteFactory.createPalette(sourceRaster, 256);
            }

            if (paletteObj != null)
            {
                int mask = paletteObj.getEntriesCount();
                bpp = 0;
                // The loop halves the entry count down to 2 and counts the steps: 16 entries give
                // bpp 3, 256 give 7 and 2 give 0.
                while (mask > 2)
                {
                    mask >>= 1;
                    bpp++;
                }

                // palette size may be only power of 2
                if (paletteObj.getEntriesCount() == 1 ||
                    bpp > 7 ||
                    2 << bpp != paletteObj.getEntriesCount())
                {
                    throw new PaletteException(
                        "The color palette should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
                }

                // After the increment bpp is log2 of the count: 16 entries give 4 and 256 give 8,
                // while 2 entries give 1, which is raised to 2 below.
                bpp++;
                paletteToWrite = paletteObj;
                // The options' palette-sorted flag is the value packed into the screen descriptor
                // below.
                isTransparentPaletteToWrite = gifSaveOptions.isPaletteSorted();

                if ((bpp & 0xff) < 2)
                {
                    bpp = 2;
                }
            }
            else if (sourceRaster.getPalette() != null)
            {
                bpp = 1;
                // With the source palette, mask doubles from 2 until it reaches the entry count: 5
                // entries give mask 8 and bpp 3. Above 256 entries the depth is capped at 8 and
                // mask at 256.
                int mask = 2;
                while (mask < sourceRaster.getPalette().getEntriesCount())
                {
                    mask = mask << 1;
                    bpp++;
                }

                if ((bpp & 0xff) > 8)
                {
                    bpp = 8;
                    mask = 256;
                }

                // A count that is not a power of two is padded with zero entries up to mask, so 5
                // colors become 8 with three zeros; above 256 only the first 256 entries are
                // copied.
                if (mask != sourceRaster.getPalette().getEntriesCount())
                {
                    int[] binaryPalette = sourceRaster.getPalette().getEntries();
                    int[] extendedPalette = new int[mask];

                    int maxLength = MathHelper.min(extendedPalette.length, binaryPalette.length);
                    SystemArray.copy(SystemArray.wrap(binaryPalette),
                        SystemArray.wrap(extendedPalette), maxLength);
                    paletteToWrite = new ColorPalette(extendedPalette);
                }
                else
                {
                    paletteToWrite = sourceRaster.getPalette();
                }


                if ((bpp & 0xff) < 2)
                {
                    bpp = 2;
                }

                // For GIF sources the sort flag is taken from the image itself.
                if (com.belvovio.watermark.internal.util.Operators.isTypeOf(image, GifImage.class))
                {
                    isTransparentPaletteToWrite =
                        as(image, GifImage.class).isPaletteSorted();
                }
            }
            else
            {
                // With no palette anywhere, non-GIF sources get the default 8-bit palette, while a
                // GifImage keeps a null palette and bpp 0, so no global color table is written and
                // each frame falls back to its own depth.
                if (!com.belvovio.watermark.internal.util.Operators.isTypeOf(image, GifImage.class))
                {
                    paletteToWrite = PaletteFactory.getDefault8BitPalette();
                    bpp = 8;
                }
            }

            // -------------------------------------------------------------------------------------------------------------------
            // Screen descriptor preparation
            // Write screen descriptor block
            // -------------------------------------------------------------------------------------------------------------------
            GifScreenDescriptor screenDescr = null;

            // packFields combines the global table size, its presence flag, the sort flag and the
            // color resolution into one byte; with no palette, size 0 and an absent flag are
            // packed.
            byte screenDescBits = GifScreenDescriptor.packFields(
                paletteToWrite == null ? 0 : paletteToWrite.getEntriesCount(),
                paletteToWrite != null,
                isTransparentPaletteToWrite,
                gifSaveOptions.getColorResolution());
            // A background color becomes the index of the nearest global palette entry; without
            // one, or without a global palette, the options' background index is used. Width and
            // height are masked to 16 bits.
            if (image.hasBackgroundColor() && paletteToWrite != null)
            {
                screenDescr = new GifScreenDescriptor(
                    area.getWidth() & 0xffff,
                    area.getHeight() & 0xffff,
                    screenDescBits,
                    (byte) paletteToWrite.getNearestColorIndex(image.getBackgroundColor().toArgb()),
                    gifSaveOptions.getPixelAspectRatio());
            }
            else
            {
                screenDescr = new GifScreenDescriptor(
                    area.getWidth() & 0xffff,
                    area.getHeight() & 0xffff,
                    screenDescBits,
                    gifSaveOptions.getBackgroundColorIndex(),
                    gifSaveOptions.getPixelAspectRatio());
            }

            // The screen descriptor must come first, then the global color table, then the first
            // image descriptor.
            screenDescr.save(stmWrp);
            // Write global color table if is present
            if (paletteToWrite != null)
            {
                GifPaletteWriter.write(stmWrp, paletteToWrite);
            }

            // -------------------------------------------------------------------------------------------------------------------
            // Image descriptor
            // -------------------------------------------------------------------------------------------------------------------
            if (com.belvovio.watermark.internal.util.Operators.isTypeOf(sourceRaster, GifImage.class))
            {
                // Frame blocks are rewritten, and every other block is saved to the base stream as
                // it is, in the source's block order.
                for (GifBlock block : 
                    as(sourceRaster, GifImage.class).getBlocks())
                {
                    if (com.belvovio.watermark.internal.util.Operators.isTypeOf(block, GifFrameBlock.class))
                    {
                        GifFrameBlock localImageDescr = as(block, GifFrameBlock.class);
                        // Each frame spans from its own left and top to the area's right and
                        // bottom edge: area 100x80 with a frame at 30,10 gives 70x70. Frames
                        // starting at or beyond that edge are dropped.
                        Rectangle2 localImageRect = new Rectangle2(
                            localImageDescr.getLeft(),
                            localImageDescr.getTop(),
                            area.getWidth() - localImageDescr.getLeft(),
                            area.getHeight() - localImageDescr.getTop());

                        if (localImageRect.getWidth() > 0 && localImageRect.getHeight() > 0)
                        {
                            byte tempBpp = bpp;
                            CodecOptions interim = null;
                            byte localPackingBase = 0;
                            // A frame keeps its own palette, written as a local color table, and
                            // its own depth only when the options give no palette and the frame
                            // has one.
                            if (gifSaveOptions.getPalette() == null &&
                                localImageDescr.getPalette() != null)
                            {
                                localPackingBase = GifFrameBlock.getPackedFields(
                                    localImageDescr.getPalette(),
                                    localImageDescr.isPaletteSorted(),
                                    gifSaveOptions.getInterlaced());

                                interim = localImageDescr.getPalette();
                                tempBpp = localImageDescr.getBitsPerPixel();
                            }
                            else
                            {
                                // Otherwise the frame has no local table and uses the global
                                // palette and bpp, falling back to the frame's own depth when bpp
                                // is 0.
                                localPackingBase = GifFrameBlock.getPackedFields(null, false, gifSaveOptions.getInterlaced());
                                if ((tempBpp & 0xff) == 0)
                                {
                                    tempBpp = localImageDescr.getBitsPerPixel();
                                }
                            }

                            GifFrameBlock.writeImageDescriptor(stmWrp, localImageRect.getBounds(),
                                localPackingBase);

                            if (interim != null)
                            {
                                GifPaletteWriter.write(stmWrp, interim);

                                GifFrameBlock.writeImageData(localImageDescr,
                                    stmWrp,
                                    interim,
                                    tempBpp,
                                    gifSaveOptions.getInterlaced(),
                                    area.getBounds());
                            }
                            else
                            {
                                GifFrameBlock.writeImageData(localImageDescr,
                                    stmWrp,
                                    paletteToWrite,
                                    tempBpp,
                                    gifSaveOptions.getInterlaced(),
                                    area.getBounds());
                            }
                        }
                    }
                    else
                    {
                        block.save(stmWrp.getBaseStream());
                    }
                }
            }
            else
            {
                // Non-GIF sources are written as one frame at 0,0 spanning the area, without a
                // local color table, using the global palette and bpp.
                byte packingBase = GifFrameBlock.getPackedFields(null, false, gifSaveOptions.getInterlaced());

                GifFrameBlock.writeImageDescriptor(stmWrp,
                    new Rectangle2(0, 0, area.getWidth(), area.getHeight()),
                    packingBase);

                GifFrameBlock.writeImageData(sourceRaster,
                    stmWrp,
                    paletteToWrite,
                    bpp,
                    gifSaveOptions.getInterlaced(),
                    area.getBounds());
            }

            // The trailer byte 59 (0x3B) closes the GIF data only when the options ask for it.
            if (gifSaveOptions.getHasTrailer())
            {
                // write trailer
                stmWrp.writeByte((byte) 59);
            }

            // Setting the length to the current position drops any bytes beyond what was written,
            // such as leftovers of longer earlier content in the stream.
            stmWrp.setLength(stmWrp.getPosition());
        }
        finally
        {
            // Both the temporary raster and the wrapper are released whether writing succeeded or
            // threw.
            if (tempRaster != null) tempRaster.dispose();
            if (stmWrp != null) stmWrp.dispose();
        }
    }
}

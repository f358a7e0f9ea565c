/*
 * Writes a raster image as a layered file in a fixed order: image header, color settings,
 * resources, layer info, layer mask, then pixel data. Pixels reach the output through a codec
 * keyed by color mode, compression and bit count. A PixelProcessor feeds that codec, wrapped in a
 * ColorKeyFilter when the raster has a transparent key color. For modes 2 and 8 the palette built
 * from the options replaces the codec options, and layers supplied by the image are not used. The
 * codec and the DataStream wrapper are each disposed in their own finally block.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsCodecRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsDecodedImage;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.CodecKey;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ColorKeyFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PixelProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PsdSaveOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.layers.LayerProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.layers.LayerResource;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.palettes.ColorPalettes;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Palette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.LayerInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.LayerMask;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.LayerResources;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.LayerSettings;

class PsdExporter extends BaseExporter {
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
        RasterImage raster = TypeConverter.tryCast(image, RasterImage.class);
        if (raster == null) {
            throw new ArgumentException("Cannot export non raster images.", "image");
        }
        PsdSaveOptions psdOptions = TypeConverter.tryCast(options, PsdSaveOptions.class);
        if (psdOptions == null) {
            throw new ArgumentException("Expected PsdSaveOptions", "optionsBase");
        }

        // Color modes 2 and 8 are duotone and indexed, which need a palette.
        CodecOptions codecOptions = psdOptions.getColorPalette();
        // Fails before anything is written when mode 2 or 8 is requested without a palette.
        if (codecOptions == null && (psdOptions.getColorMode() == 2 ||
                                     psdOptions.getColorMode() == 8)) {
            throw new ArgumentException(
                    "When exporting to duotone or indexed color mode the color palette must be specified.");
        }

        // An empty rectangle is filled from the image bounds, so by default the whole image is
        // written.
        if (bounds.isEmpty()) {
            image.getBounds().copyTo(bounds);
        }

        DataStream dataStream = new DataStream(stream);
        try {
            // Width and height are set first from the options and then from bounds. The bounds
            // values are set last and are the ones in effect when writeTo runs, so bounds of 100 x
            // 50 give a 100 x 50 header.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setWidth(psdOptions.getWidth());
            imageInfo.setHeight(psdOptions.getHeight());
            imageInfo.setColorMode(psdOptions.getColorMode());
            imageInfo.setHeight(bounds.getHeight());
            imageInfo.setWidth(bounds.getWidth());
            imageInfo.writeTo(dataStream);
            LayerSettings settings = new LayerSettings();
            if (psdOptions.getColorMode() == 2 ||
                psdOptions.getColorMode() == 8) {
                // The options' palette is built into a Palette whose color count goes into the
                // settings. From here on that Palette object is used as codecOptions for
                // resources, layer info and the codec.
                Palette palette = ColorPalettes.createPalette(psdOptions.getColorPalette());

                settings.setColorCount(palette.getColorCount());
                codecOptions = palette;
            }

            // Settings are written only after the palette step, so the color count for modes 2 and
            // 8 is already set.
            settings.writeTo(dataStream);
            LayerResources resources = new LayerResources();
            // Resource blocks from the options are combined with the current codecOptions and
            // offset, then written as an array at that offset.
            resources.setResources(ColorPalettes
                    .buildResources(psdOptions.getResourceBlocks(), codecOptions,
                                    psdOptions.getOffset())
                    .toArray(new LayerResource[0]));

            resources.write(dataStream, psdOptions.getOffset());
            // A default LayerInfo is used unless the image is a LayerProvider and the mode is
            // neither 2 nor 8. Palette modes therefore always write the default layer info.
            LayerInfo layerInfo = new LayerInfo();
            if (TypeConverter.isInstance(image, LayerProvider.class) &&
                    psdOptions.getColorMode() != 2 &&
                    psdOptions.getColorMode() != 8) {
                layerInfo = ((LayerProvider) image).getLayerSource();
            }
            // Layer info is saved with the options' width and the imageInfo whose size came from
            // bounds.
            layerInfo.save(dataStream, psdOptions.getOffset(), psdOptions.getWidth(),
                           codecOptions, imageInfo);

            LayerMask mask = new LayerMask();
            // The compression written into the mask is read back through getCompression to pick
            // the codec, so the written section and the pixel encoding share one value.
            mask.setCompression(psdOptions.getCompressionMethod());
            mask.write(dataStream);
            // The codec starts at the stream's current position, right after the mask section. It
            // uses the header's color mode and bit count together with the mask's compression.
            BitsDecodedImage codec = BitsCodecRegistry
                    .readImage(new CodecKey(imageInfo.getColorMode(), mask.getCompression(),
                                            imageInfo.getBitsCount()),
                               dataStream, dataStream.getPosition(), imageInfo,
                               codecOptions);
            try {
                // drawRect is the overlap of the raster and the requested bounds. For example,
                // raster 0,0,100x100 and bounds 50,50,100x100 give 50,50,50x50.
                Rectangle2 drawRect = Rectangle2.intersect(raster.getBounds().copy(), bounds.copy())
                                                .copy();
                PixelProcessor imageFilter =
                        new PixelProcessor(raster.getBounds().copy(), bounds.copy(),
                                           codec, true);

                // When the overlap is empty no pixels are pushed, but process still runs below.
                if (drawRect.getWidth() > 0 && drawRect.getHeight() > 0) {
                    // With a transparent key color, pixels pass through ColorKeyFilter first,
                    // using the low and high key colors as ARGB, before they reach imageFilter.
                    if (raster.hasTransparentColor()) {
                        ColorKeyFilter colorKeyFilter =
                                new ColorKeyFilter(raster.getLowKeyColor().toArgb(),
                                                   raster.getHighKeyColor().toArgb(), imageFilter);

                        raster.processPixels(drawRect.copy(), colorKeyFilter);
                    } else {
                        raster.processPixels(drawRect.copy(), imageFilter);
                    }
                }

                // Runs after all pixels have been fed and outside the overlap check, so it is
                // called even when no pixels were sent.
                imageFilter.process();
            } finally {
                // The codec is disposed even if pixel processing throws. The DataStream is
                // disposed afterwards in the outer finally.
                if (codec != null) {
                    codec.dispose();
                }
            }
        } finally {
            if (dataStream != null) {
                dataStream.dispose();
            }
        }
    }
}

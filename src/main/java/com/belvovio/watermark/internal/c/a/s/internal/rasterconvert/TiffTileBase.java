/*
 * Abstract base for tile decoders: it passes the options, bits per pixel and maximum color value
 * to ColorConverter, and each subclass implements decodeTile over an int array, a region and a row
 * sink.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.loading.TileDecodeOptions;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public abstract class TiffTileBase
    extends ColorConverter {

    protected TiffTileBase(TiffOptions options, int bitsPerPixel, int maxColorValue) {
        super (options, bitsPerPixel, maxColorValue);
    }

    public abstract void decodeTile(int[] array, ColorModel2 colorModel, com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink options);
}

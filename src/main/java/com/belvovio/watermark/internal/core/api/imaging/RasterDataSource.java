package com.belvovio.watermark.internal.core.api.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings;

/**
 * An image source that hands its pixels over area by area: as 32-bit ARGB pixels, or as raw data
 * in its own layout where it has one.
 */
public interface RasterDataSource {
    boolean isRawDataAvailable();

    /** The layout of the raw data. */
    RawDataSettings getRawDataSettings();

    /** Hands the ARGB pixels of the area to the loader, tile by tile. */
    void loadPixels(Rectangle2 pixelRegion, PixelLoader tileSink);

    /** Hands the raw data of the area, in the layout of the settings, to the loader. */
    void loadRawData(Rectangle2 pixelRegion, RawDataSettings settings, RawDataLoader tileSink);
}

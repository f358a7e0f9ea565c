package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.loading;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageCallback;

/** The pixels of a loaded image, by area: as ARGB, or as raw data where it has one. */
public interface RasterLoader {
    boolean isRawDataAvailable();

    ImageData getRawData();

    void loadPixels(Rectangle2 rect, ImageCallback callback);

    void loadRawData(Rectangle2 rect, ImageData data, ImageOptions options);
}

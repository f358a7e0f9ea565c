package com.belvovio.watermark.internal.imaging.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.imaging.api.ManagedObject;

/**
 * A raster image that renders its pixels into a target, and may hand over its raw data.
 */
public abstract class RasterImage extends ManagedObject {
    public abstract RawDataSettings getRawDataSettings();

    public abstract boolean isRawDataAvailable();

    public abstract void loadRawData(Rectangle2 rectangle, RawDataSettings rawDataSettings, RawDataListener rawDataListener);

    public abstract void renderTo(Rectangle2 bounds, RenderTarget renderTarget);
}

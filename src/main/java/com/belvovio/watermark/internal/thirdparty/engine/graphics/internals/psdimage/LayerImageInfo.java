package com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;

/**
 * The raster properties of a PSD layer, which its channel codecs take.
 */
public class LayerImageInfo {
    private RasterInfo rasterInfo = new RasterInfo();

    /** The layer's raster (width and height in pixels) that a row of channel data covers. */
    public RasterInfo getBytesPerRow() {
        return rasterInfo;
    }

    void setRasterInfo(RasterInfo value) {
        rasterInfo = value;
    }
}

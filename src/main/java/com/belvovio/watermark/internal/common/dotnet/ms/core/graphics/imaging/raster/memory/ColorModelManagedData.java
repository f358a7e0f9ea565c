package com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * Holds the pixel format (the colour model: channels and bits) that a pixel converter writes.
 */
public interface ColorModelManagedData {
    PixelFormat getColorModel();
}

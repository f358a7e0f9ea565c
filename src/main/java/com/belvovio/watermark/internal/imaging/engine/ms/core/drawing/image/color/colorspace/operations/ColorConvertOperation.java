package com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.operations;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;

/**
 * A colour conversion that a pixel converter hands whole blocks of lines to, with the source and
 * destination colour models; it decides the mapping of each pixel.
 */
public interface ColorConvertOperation {
    /**
     * Converts rowCount lines of pixelCount pixels, the first startPixel bits into the line that
     * starts at input[inputOffset], into the destination lines from output[outputOffset] on.
     */
    void convert(PixelFormat sourceColorModel, byte[] input, int inputOffset, int startPixel, int pixelCount, int rowCount, PixelFormat destinationColorModel, byte[] output, int outputOffset);
}

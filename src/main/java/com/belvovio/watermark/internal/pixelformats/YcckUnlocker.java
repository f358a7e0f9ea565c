/*
 * Writes locked four-bytes-per-pixel data back into an image whose color space is YcckColorSpace.
 * Each row, or the whole image at once, is handed to the color space's convertRgbBuffer with
 * source and destination offsets and a pixel count. The per-pixel conversion path is disabled, so
 * reset writes pixels only through processRegion.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.colorspace.YcckColorSpace;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckUnlocker extends ByteRasterProcessor {

    private YcckColorSpace colorSpace;

    public YcckUnlocker(Bitmap bitmap, PixelBuffer pixelBuffer, LockedBitmapData pixelData) {
        super(bitmap, pixelBuffer, pixelData);
        // The cast throws ClassCastException at construction if the image's color space is not
        // YcckColorSpace, so the color space is fixed before reset runs.
        colorSpace = (YcckColorSpace) bitmap.getImage().getColorModel().getColorSpace();
    }

    @Override
    protected void processRegion() {
        byte[] ycck = getPixelBytes();
        DataBufferByte dataBuffer = (DataBufferByte) getDataBuffer();
        byte[] rawData = dataBuffer.getData();
        BufferedImage image = getImage();
        if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && rowPadding == 0) {
            // Write the whole image at once.
            colorSpace.convertRgbBuffer(ycck, 0, rawData, 0, rawData.length / 4);
        } else {
            // Write rectangular region row by row.
            int imageStride = image.getWidth() * 4;
            int stride = width * 4;
            int rawIndex = x * 4 + y * imageStride;
            int ycckIndex = 0;
            for (int i = 0; i < height; i++) {
                // stride / 4 equals width, so each call covers one region row; for example, x = 3
                // on a 50-pixel-wide image starts 12 bytes into that image row.
                colorSpace.convertRgbBuffer(ycck, ycckIndex, rawData, rawIndex, stride / 4);
                rawIndex += imageStride;
                ycckIndex += rowPadding + stride;
            }
        }
    }

    @Override
    protected RowTransform.RowOperation createTaskFactory() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writeConverted() {
        // reset reaches this method when the pixel format is indexed and the source and target
        // formats differ, so that case fails here, as does any direct call.
        throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
    }

    @Override
    protected int readPixel(ByteBuffer2 source) {
        throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
    }
}

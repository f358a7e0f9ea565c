/*
 * Reads a rectangular region of a bitmap into a newly allocated byte array and wraps it as
 * LockedBitmapData. getImageData first validates the region and formats. When source and target
 * formats match, it copies raw pixels through the subclass's fillPixels. Otherwise it walks the
 * region pixel by pixel: the image's color model turns each raster element into an ARGB int,
 * convertPixel adjusts it, and writePixel stores it. Subclasses supply those three hooks, and the
 * region fields x, y, width, height, rowBytes and rowPadding come from ImageOperation.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.imaging.engine.core.internal.bitmapaccess.ImageOperation;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowIterator;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class AbstractPixelReader extends ImageOperation implements PixelDataProvider {

    protected AbstractPixelReader(Bitmap bitmap, PixelBuffer pixelBuffer) {
        super(bitmap, pixelBuffer);
    }

    @Override
    public LockedBitmapData getImageData(boolean skipPixels) {
        // Validation runs before allocation, so a bad region or format throws ArgumentException
        // before any array is created.
        validateRegion();
        // The array is allocated even when skipPixels is true, so the caller always gets rowBytes
        // * height bytes; they are simply left zeroed.
        byte[] pixels = new byte[rowBytes * height];
        if (!skipPixels) {
            if (getSourceFormat() == getTargetFormat()) {
                fillPixels(pixels);
            } else {
                fillFromImage(pixels);
            }
        }
        return new LockedBitmapData(width, height, getTargetFormat(), rowBytes, 0, pixels);
    }

    protected abstract void fillPixels(byte[] pixels);

    protected void fillFromImage(byte[] pixels) {
        final BufferedImage image = getImage();
        final ColorModel colorModel = image.getColorModel();
        final WritableRaster raster = image.getRaster();
        // One element buffer is created up front and reused by every getDataElements call instead
        // of allocating one per pixel.
        final Object elementBuffer = createElementBuffer(raster);
        createRowIterator(pixels).iterate(new RowIterator.RasterCallback() {
            @Override
            public void visit(int srcX, int srcY, int destX, int destY, ByteBuffer2 buffer) {
                int value = colorModel.getRGB(raster.getDataElements(destX, destY, elementBuffer));
                value = convertPixel(value);
                writePixel(value, buffer);
            }
        });
    }

    protected abstract void writePixel(int value, ByteBuffer2 buffer);

    protected abstract int convertPixel(int value);

    /**
     * Rejects regions that fall outside the bitmap: x = 10 and width = 20 on a 25-pixel-wide
     * bitmap gives 30 > 25 and throws, and a width or height of 0 also throws.
     */
    protected void validateRegion() {
        if (x < 0 || y < 0 || width < 1 || height < 1 || x + width > bitmap.getWidth()
                || y + height > bitmap.getHeight()) {
            throwInvalidFormat();
        }
        int targetFormat = getTargetFormat();
        // A target of 1052676 is refused when the source format differs and the pixel format is
        // packed, so no conversion into that format is attempted.
        if (getSourceFormat() != 1052676 && targetFormat == 1052676 && isPackedFormat(getPixelFormat())) {
            throwInvalidFormat();
        }
        if (getPixelFormat() == 4) {
            throwInvalidFormat();
        }
        // Target formats that cannot be produced by this reader.
        if (targetFormat == 131072 || targetFormat == 2097152
                || targetFormat == 262144 || targetFormat == 0
                || targetFormat == 1048576 || targetFormat == 65536
                || targetFormat == 15
                || targetFormat == 524288) {
            throwInvalidFormat();
        }
    }

    private void throwInvalidFormat() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }
}

package com.belvovio.watermark.internal.c.a.i.t.gdi;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;
import com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects.WmfDibHeader;
import com.belvovio.watermark.internal.imaging.core.graphics.options.RasterOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.imaging.core.graphics.formats.bmp.BmpImage;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

public class BitmapConverter {
    /**
     * Uses the image's own bounds as the target rectangle.
     */
    public static WmfBitmap rasterToBitmap(ImageSource image) {
        return renderToBitmap(image, RectangleF.fromRectangle(image.getBounds()).deepClone());
    }

    /**
     * Only the saved raster is stored, as the cached image. The DIB header and pixel bytes stay
     * unset until fillBitmapData runs on the result.
     */
    public static WmfBitmap renderToBitmap(Image2 image, RectangleF bitmapBounds) {
        if (!com.belvovio.watermark.internal.util.TypeHelper.is(image, ImageSource.class)) {
            throw new NotSupportedException("Support only raster images.");
        }
        // The float bounds become integers before the save, so the raster covers whole-pixel
        // bounds.
        Rectangle2 destRect = new Rectangle2(com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getX()),
                com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getY()),
                com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getWidth()),
                com.belvovio.watermark.internal.util.TypeHelper.toInt32(bitmapBounds.getHeight()));
        MemoryStream msBitmap = new MemoryStream();
        image.save(msBitmap, new RasterOptions(), destRect.deepClone());

        WmfBitmap bitmap16 = new WmfBitmap();
        bitmap16.setCachedImage(msBitmap);

        return bitmap16;
    }

    public static void fillBitmapData(WmfBitmap bitmap16) {
        if (bitmap16 == null) {
            throw new ArgumentException("The bitmap can't be null");
        }
        ImageStream msCachedImage = bitmap16.getCachedImage();
        if (msCachedImage == null) {
            throw new ArgumentException("The bitmap.CahedImage can't be null");
        }

        // The stream is rewound so loading starts at the first byte whatever position it was left
        // at.
        msCachedImage.setPosition(0);
        // The cast throws ClassCastException if the cached stream holds anything other than a BMP.
        BmpImage image = (BmpImage)Image2.load(msCachedImage);

        try {
            // Copies from the data stream's current position to its end, so only bytes past that
            // position become the bitmap data.
            bitmap16.setAData(image.getDataStream().toBytes(image.getDataStream().getPosition(), image.getDataStream().getLength() - image.getDataStream().getPosition()));
            bitmap16.setDibHeader(createBitmapHeader(image));
        } finally {
            if (image != null)
               		image.dispose();
        }
    }

    private static WmfDibHeader createBitmapHeader(BmpImage image) {
        WmfDibHeader dib = new WmfDibHeader();

        dib.setBitCount(toBitCount(com.belvovio.watermark.internal.util.TypeHelper.castToInt32((image.getBitmapInfoHeader().getBitsPerPixel()), 8)));
        dib.setColorImportant(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(
                (image.getBitmapInfoHeader().getBitmapColorsImportant()), 10));
        dib.setColorUsed(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(
                (image.getBitmapInfoHeader().getBitmapColorsUsed()), 10));
        // Compression, planes and header size are fixed values. The other fields come from the
        // loaded BMP header.
        dib.setCompression(0); // BI_RGB
        dib.setHeight(image.getHeight());
        dib.setWidth(image.getWidth());
        dib.setImageSize(com.belvovio.watermark.internal.util.TypeHelper.castToInt32(
                (image.getBitmapInfoHeader().getBitmapImageSize()), 10));
        dib.setPlanes((short)1);
        dib.setHeaderSize(40);
        dib.setXPelsPerMeter(image.getBitmapInfoHeader().getBitmapXPelsPerMeter());
        dib.setYPelsPerMeter(image.getBitmapInfoHeader().getBitmapYPelsPerMeter());

        return dib;
    }

    /**
     * Any count other than 1, 4, 8, 16 or 24 becomes 32. For example, 2 or 0 gives 32.
     */
    public static short toBitCount(int bitCount) {
        short result32 = 32;
        switch (bitCount) {
            case 1: {
                result32 = 1;
                break;
            }
            case 4: {
                result32 = 4;
                break;
            }
            case 8: {
                result32 = 8;
                break;
            }
            case 16: {
                result32 = 16;
                break;
            }
            case 24: {
                result32 = 24;
                break;
            }
        }
        return result32;
    }
}

package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.emf.emfplus.objects;

/**
 * An EMF+ bitmap object (MS-EMFPLUS 2.2.2.2 EmfPlusBitmap): the pixel format of its data (the
 * PixelFormat values of MS-EMFPLUS 2.1.1.25, such as 0x00021808 24-bit RGB, 0x00022009 32-bit
 * RGB, 0x0026200A 32-bit ARGB) and the data, an EmfPlusBitmapData for a pixel bitmap.
 */
public class BitmapObject {
    private final int pixelFormat;

    private final Object bitmapData;

    public BitmapObject(int pixelFormat, Object bitmapData) {
        this.pixelFormat = pixelFormat;
        this.bitmapData = bitmapData;
    }

    public int getPixelFormat() {
        return this.pixelFormat;
    }

    public Object getBitmapData() {
        return this.bitmapData;
    }
}

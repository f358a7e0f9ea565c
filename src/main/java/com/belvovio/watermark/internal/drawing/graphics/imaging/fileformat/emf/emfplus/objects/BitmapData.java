package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.emf.emfplus.objects;

/**
 * The data of an EMF+ pixel bitmap (MS-EMFPLUS 2.2.2.3 EmfPlusBitmapData): its pixels, stride
 * bytes a row.
 */
public class BitmapData {
    private final byte[] pixelData;

    public BitmapData(byte[] pixelData) {
        this.pixelData = pixelData;
    }

    public byte[] getPixelData() {
        return this.pixelData;
    }
}

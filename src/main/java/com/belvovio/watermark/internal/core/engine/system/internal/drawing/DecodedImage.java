package com.belvovio.watermark.internal.core.engine.system.internal.drawing;

/**
 * The pixels of a decoded image as an image stream holds them (ISO 32000-1, 8.9.5): colour type
 * 0 RGB, 1 palette indices, 2 gray; the colour samples row by row, and the alpha samples, if the
 * image has an alpha channel that is kept, for its soft mask.
 */
public class DecodedImage {

    private final int colorType;
    private final int bitsPerComponent;
    private final byte[] data;
    private final byte[] rawData;

    public DecodedImage(int colorType, int bitsPerComponent, byte[] data, byte[] rawData) {
        this.colorType = colorType;
        this.bitsPerComponent = bitsPerComponent;
        this.data = data;
        this.rawData = rawData;
    }

    public final int getColorType() {
        return colorType;
    }

    public final int getBitsPerComponent() {
        return bitsPerComponent;
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * The alpha samples, one byte a pixel (empty when there is no soft mask).
     */
    public final byte[] getRawData() {
        return rawData;
    }

    public final boolean hasSoftMask() {
        return rawData != null && rawData.length > 0;
    }
}

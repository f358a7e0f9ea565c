package com.belvovio.watermark.internal.c.a.pd.internal.bitmap;

import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.system.ObjectExtensions;

public class BitmapInfoHeader extends Struct {
    /**
     * Gets or sets the header size.
     */
    public long headerSize;
    /**
     * Gets or sets the width.
     */
    public int width;
    /**
     * Gets or sets the height.
     */
    public int height;
    /**
     * Gets or sets the planes.
     */
    public int planes;
    /**
     * Gets or sets the bit count.
     */
    public int bitCount;
    /**
     * Gets or sets the compression.
     */
    public long compression;
    /**
     * Gets or sets the size of the image.
     */
    public long imageSize;
    /**
     * Gets or sets the pels per meter along X axis.
     */
    public int xPelsPerMeter;
    /**
     * Gets or sets the pels per meter along Y axis.
     */
    public int yPelsPerMeter;
    /**
     * Gets or sets the colors used.
     */
    public long colorsUsed;
    /**
     * Gets or sets the colors important.
     */
    public long colorsImportant;

    /**
     * Sets the default header size, bit count and planes.
     */
    public void setDefaults() {
        // 40 is the byte size of the BMP info header this class mirrors. Only these three fields
        // are reset; width, height, compression and the rest keep their current values.
        headerSize = 40L;
        bitCount = 32;
        planes = 1;
    }

    /**
     * target must be non-null. equalsFields must list the same fields, so that a copy always
     * equals its source.
     */
    public void copyTo(BitmapInfoHeader target) {
        target.headerSize = headerSize;
        target.width = width;
        target.height = height;
        target.planes = planes;
        target.bitCount = bitCount;
        target.compression = compression;
        target.imageSize = imageSize;
        target.xPelsPerMeter = xPelsPerMeter;
        target.yPelsPerMeter = yPelsPerMeter;
        target.colorsUsed = colorsUsed;
        target.colorsImportant = colorsImportant;
    }

    public BitmapInfoHeader copy() {
        BitmapInfoHeader header = new BitmapInfoHeader();
        copyTo(header);
        return header;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        if (ObjectExtensions.referenceEquals(this, obj)) return true;
        // instanceof lets a subclass instance compare equal on the header fields alone.
        if (!(obj instanceof BitmapInfoHeader)) return false;
        return equalsFields((BitmapInfoHeader) obj);
    }

    private boolean equalsFields(BitmapInfoHeader other) {
        return other.headerSize == this.headerSize
                && other.width == this.width
                && other.height == this.height
                && other.planes == this.planes
                && other.bitCount == this.bitCount
                && other.compression == this.compression
                && other.imageSize == this.imageSize
                && other.xPelsPerMeter == this.xPelsPerMeter
                && other.yPelsPerMeter == this.yPelsPerMeter
                && other.colorsUsed == this.colorsUsed
                && other.colorsImportant == this.colorsImportant;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}

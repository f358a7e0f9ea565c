/*
 * Extended bitmap header that adds to the shared header fields a size, a compression code, an
 * image byte size, resolution in pixels per meter and two color counts. Only the size, compression
 * and image size have getters; the resolution and color fields are write-only and surface only
 * through toString, equals and hashCode. toString shows the compression by its enum name via
 * EnumHelper, and equality needs the exact runtime type before it compares every field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.enums.Compression;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class BitmapInfoHeader extends BitmapHeader {
    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    private int height;

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    private int compression;

    public final int getCompression() {
        return compression;
    }

    public final void setCompression(int value) {
        compression = value;
    }

    private long imageSize;

    public final long getImageSize() {
        return imageSize;
    }

    public final void setImageSize(long value) {
        imageSize = value;
    }

    private int xPelsPerMeter;

    public final void setXPelsPerMeter(int value) {
        xPelsPerMeter = value;
    }

    private int yPelsPerMeter;

    public final void setYPelsPerMeter(int value) {
        yPelsPerMeter = value;
    }

    private long colorsUsed;

    public final void setColorsUsed(long value) {
        colorsUsed = value;
    }

    private long colorsImportant;

    public final void setColorsImportant(long value) {
        colorsImportant = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Width: {1}, Height: {2}, Compression: {3}, ImageSize: {4}, XPelsPerMeter: {5}, YPelsPerMeter: {6}, ColorUsed: {7}, ColorImportant: {8}", super.toString(), width, height, EnumHelper.getName(Compression.class, compression), imageSize, xPelsPerMeter, yPelsPerMeter, colorsUsed, colorsImportant);
    }

    /**
     * This also compares the inherited planes, bit count and header size, which hashCode leaves
     * out; equal headers still produce equal hashes, so the pair stays consistent.
     */
    protected final boolean equalsInfoHeader(final BitmapInfoHeader other) {
        return width == other.width && height == other.height && compression == other.compression && imageSize == other.imageSize && xPelsPerMeter == other.xPelsPerMeter && yPelsPerMeter == other.yPelsPerMeter && colorsUsed == other.colorsUsed && colorsImportant == other.colorsImportant && getPlanes() == other.getPlanes() && getBitCount() == other.getBitCount() && getHeaderSize() == other.getHeaderSize();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsInfoHeader((BitmapInfoHeader) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so each step is acc * 397 ^ next. The long fields
        // are cast to int and add only their low 32 bits; for example, an imageSize of
        // 0x1_0000_0002 adds 2.
        return ((((((((((this.width * 397) ^ this.height) * 397) ^ this.compression) * 397) ^ (int) imageSize) * 397 ^ this.xPelsPerMeter) * 397 ^ this.yPelsPerMeter) * 397 ^ (int) (colorsUsed)) * 397 ^ (int) (colorsImportant));
    }
}

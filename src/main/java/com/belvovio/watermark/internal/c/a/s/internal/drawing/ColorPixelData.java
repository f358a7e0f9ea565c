/*
 * Holds a pixel payload: a palette, rows of raw pixel bytes and an alpha byte buffer, each set
 * through a setter. equals and hashCode combine all three, reading alpha through its getter.
 * toString prints the palette and the pixel rows as hex but leaves out the alpha buffer.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public final class ColorPixelData extends EmfPlusRecordBase {
    private PaletteData colors;
    /**
     * This is a jagged array with one byte array per row, so rows are indexed separately.
     */
    private byte[][] pixelData;
    private ByteBuffer2 alpha;

    public final void setColors(PaletteData value) {
        this.colors = value;
    }

    public final void setPixelData(byte[][] value) {
        this.pixelData = value;
    }

    public final ByteBuffer2 getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(ByteBuffer2 value) {
        this.alpha = value;
    }

    private boolean isEqualTo(ColorPixelData value) {
        // Alpha is compared through ByteBuffer2.equals, which also requires the same write index.
        return (ObjectHelper.areEqual(this.colors, value.colors)) && (ArrayEquality.arraysEqual(this.pixelData, value.pixelData)) && (ObjectHelper.areEqual(getAlpha(), value.getAlpha()));
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return (TypeUtils.isInstanceOf(obj, ColorPixelData.class)) && (isEqualTo((ColorPixelData) obj));
    }

    public int hashCode() {
        int i = this.colors != null ? this.colors.hashCode() : 0;
        // The jagged pixel array is wrapped through ArrayUtil before hashing, and a null array
        // contributes 0.
        i = i * 397 ^ (this.pixelData != null ? ArrayUtil.wrapJagged(this.pixelData, 1, true).hashCode() : 0);
        return i * 397 ^ (getAlpha() != null ? getAlpha().hashCode() : 0);
    }

    public String toString() {
        TextBuilder pixels = new TextBuilder();
        pixels.appendLine();
        int valueLength;
        int i;
        // The loop bound is the wrapped array's first-dimension length, used as the row count.
        // pixelData and each of its rows must be non-null here. Each row prints as hex bytes on a
        // line of its own.
        for (i = 0, valueLength = ArrayUtil.wrapJagged(this.pixelData, 1, true).getLength(0); i < valueLength; ) {
            byte[] row = this.pixelData[i];
            for (int j = 0; j < row.length; j++) {
                pixels.appendFormat("0x{0:X2}, ", Byte.valueOf(row[j]));
            }
            pixels.appendLine();

            i++;
        }

        Object[] args = new Object[2];
        args[0] = this.colors;
        args[1] = pixels;
        // Only the palette and the pixel text are formatted; alpha does not appear in the output.
        return StringHelper.format("Colors: {0}, PixelData: {1}", args);
    }
}

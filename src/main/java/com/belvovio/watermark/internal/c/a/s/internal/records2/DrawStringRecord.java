/*
 * Text-drawing record holding brush and format ids, a length, a layout rectangle, the string
 * itself and a trailing padding byte array. Values arrive through setters; equality compares all
 * six with null-aware helpers, and hashing combines them with the same multiply-by-397-and-xor
 * pattern, counting null references as 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DrawStringRecord extends ObjectRecord4 {
    private int brushId;
    private int formatId;
    private int length;

    private FloatRectangle layoutRect;

    private String stringData;

    /**
     * Starts as an empty array so toString can report its length before any padding is set.
     */
    private byte[] alignmentPadding = new byte[0];


    public DrawStringRecord() {
        setType((short) 16412);
    }

    public DrawStringRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public final void setBrushId(int value) {
        brushId = value;
    }

    public final void setFormatId(int value) {
        formatId = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final void setLayoutRect(FloatRectangle value) {
        layoutRect = value;
    }

    public final void setStringData(String value) {
        stringData = value;
    }

    public final void setAlignmentPadding(byte[] value) {
        alignmentPadding = value;
    }

    protected final boolean equalsDrawString(DrawStringRecord other) {
        // Strings go through StringHelper.equals and padding through a byte-wise array comparison,
        // so equal contents held in distinct arrays still match.
        return brushId == other.brushId && formatId == other.formatId && length == other.length
                && ObjectHelper.equalsNullSafe(layoutRect, other.layoutRect)
                && StringHelper.equals(stringData, other.stringData)
                && ArrayEquality.byteArrayEquals(alignmentPadding, other.alignmentPadding);
    }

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

        return equalsDrawString((DrawStringRecord) obj);
    }

    public int hashCode() {
        // For brushId 1, formatId 2 and length 3: (1*397)^2 = 399, 399*397 = 158403, 158403^3 =
        // 158400.
        int num = ((((brushId * 397) ^ formatId) * 397) ^ length);
        num = (num * 397) ^ (layoutRect != null ? layoutRect.hashCode() : 0);
        num = (num * 397) ^ (stringData != null ? stringData.hashCode() : 0);
        // Null padding hashes as 0 instead of being dereferenced, matching the null checks on the
        // two references above.
        return (num * 397) ^ (alignmentPadding != null ? ArrayUtil.wrap(alignmentPadding).hashCode() : 0);
    }

    public String toString() {
        // Padding is shown by its length, not by its bytes.
        return StringHelper.format("{0}, BrushId: {1}, FormatId: {2}, Length: {3}, LayoutRect: {4}, StringData: {5}, AlignmentPadding: {6}", super.toString(), brushId, formatId, length, layoutRect, stringData, alignmentPadding.length);
    }
    
}

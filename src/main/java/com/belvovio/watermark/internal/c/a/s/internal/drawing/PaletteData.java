/*
 * Holds palette style flags, a count and an array of Color2 entries. Equality and hashing use all
 * three fields, and toString lists every entry and names the flags through PaletteStyleFlags. The
 * count is stored apart from the array, and nothing here keeps the two in step.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.constants.PaletteStyleFlags;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public final class PaletteData extends ObjectBase {

    private long styleFlags;

    public PaletteData() {
    }

    public final void setStyleFlags(long value) {
        styleFlags = value;
    }

    private long paletteCount;

    public final long getPaletteCount() {
        return paletteCount;
    }

    public final void setPaletteCount(long value) {
        paletteCount = value;
    }

    private Color2[] paletteEntries;

    public final Color2[] getPaletteEntries() {
        return paletteEntries;
    }

    public final void setPaletteEntries(Color2[] value) {
        paletteEntries = value;
    }

    private boolean isEqualTo(PaletteData other) {
        return styleFlags == other.styleFlags && paletteCount == other.paletteCount && ArrayEquality.arrayEquals(
                paletteEntries, other.paletteEntries);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // The class is final, so this instance check accepts only PaletteData objects.
        return TypeUtils.isInstanceOf(obj, PaletteData.class) && isEqualTo((PaletteData) obj);
    }

    @Override
    public int hashCode() {
        // Computes ((flags * 397) ^ count) * 397 ^ entriesHash with both longs cast to int; flags
        // 1, count 2 and no entries give (397 ^ 2) * 397 = 399 * 397 = 158403.
        return (((int) styleFlags * 397) ^ (int) paletteCount) * 397 ^ (paletteEntries != null ? ArrayUtil.asList(paletteEntries).hashCode() : 0);
    }

    @Override
    public String toString() {
        TextBuilder c = new TextBuilder();
        c.clear();
        Color2 ce[] = getPaletteEntries();
        // Needs a non-null array with non-null elements; each entry's text is followed by ", ",
        // the last one included.
        for (Color2 tce : ce) {
            c.appendText(StringHelper.concatAll(tce.toString(), ", "));
        }

        return StringHelper.format("[PaletteStyleFlags: {0}, PaletteCount: {1}, PaletteEntries: [{2}]",
                EnumHelper.nameOf(PaletteStyleFlags.class, styleFlags), paletteCount, c);
    }
}

/*
 * Collects scaled outline points in order. addPoint takes each point as an offset from the
 * previous one, scales and rounds that offset, and keeps running totals so every stored point also
 * carries its absolute position. Points are read back by index or by enumeration, as
 * GlyphPathBuilder does.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

import java.util.Iterator;

public class GlyphList implements com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerable<AttachmentList> {

    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<AttachmentList> glyphs = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
    private final float scale;
    /**
     * Running totals of the scaled offsets; they start at zero and are never reset.
     */
    private int lastX;
    private int lastY;

    public GlyphList() {
        this(1.0F);
    }

    public GlyphList(float scale1) {
        scale = scale1;
    }

    public AttachmentList getGlyphAt(int index) {
        if (index < 0 || index >= glyphs.size()) {
            // An index out of range, including any index on an empty list, gives null instead of
            // throwing; getLastGlyph relies on this.
            return null;
        }
        return glyphs.get_Item(index);
    }

    public void addPoint(int x, int y, boolean isOnCurve, boolean isContourEnd) {
        // Each offset is scaled before it is accumulated, so rounding applies per step. With scale
        // 0.5, offsets (100, -40) then (30, 10) give positions (50, -20) and (65, -15).
        int sx = (int) MathHelper.round(x * scale);
        int sy = (int) MathHelper.round(y * scale);
        lastX += sx;
        lastY += sy;
        AttachmentList point = new AttachmentList(sx, sy, lastX, lastY, isOnCurve, isContourEnd);
        AttachmentList lastGlyph = getLastGlyph();
        // A contour end directly after another contour end is not stored. Its offset has already
        // been added to the running totals, though, so later points still move by it.
        if (lastGlyph != null && lastGlyph.isEndOfContour() && point.isEndOfContour()) {
            return;
        }

        glyphs.addItem(point);
    }

    public int getCount() {
        return glyphs.size();
    }

    private AttachmentList getLastGlyph() {
        return getGlyphAt(glyphs.size() - 1);
    }

    @Override
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator<AttachmentList> getGenericEnumerator() {
        // All three enumeration methods return the underlying list's enumerator.
        return glyphs.getListEnumerator();
    }

    @Override
    public com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.ObjectEnumerator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }

}

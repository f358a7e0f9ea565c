/*
 * A mutable pattern fill made of a style byte and foreground and background colour formats, kept
 * under an owner collection. setPatternStyle, assign and copyFromFormat bump a private counter.
 * getVersion adds that counter to both colours' versions, so a change to either colour also
 * changes the fill's version. A shared DEFAULT holds style -1, and new fills start from that
 * style.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

class PatternFill2 implements PatternFormat, PatternFillData, CellCollection {
    private final ColorFormat foreColor;
    private final ColorFormat backColor;
    private byte patternStyle;
    private CellCollection owner;
    private long version;

    PatternFill2(CellCollection owner,
                 ColorFormat foreColor,
                 ColorFormat backColor) {

        this.owner = owner;
        this.foreColor = foreColor;
        this.backColor = backColor;
        patternStyle = DEFAULT.getPatternStyle();
    }

    /**
     * Built through the private constructor, so creating it never reads DEFAULT, which is still
     * null while it is being built.
     */
    static final PatternFill2 DEFAULT = new PatternFill2();

    private PatternFill2() {
        patternStyle = -1;
        foreColor = new ColorFormat(this, 7);
        backColor = new ColorFormat(this, 7);
    }

    @Override
    public final byte getPatternStyle() {
        return patternStyle;
    }

    @Override
    public final void setPatternStyle(byte value) {
        patternStyle = value;
        incrementVersion();
    }

    @Override
    public final IColorFormat getForeColorFormat() {
        return foreColor;
    }

    @Override
    public final IColorFormat getBackColorFormat() {
        return backColor;
    }

    /** The foreground colour (a:fgClr), as the fill readers name it. */
    public final IColorFormat getForeColor() {
        return foreColor;
    }

    /** The background colour (a:bgClr), as the fill readers name it. */
    public final IColorFormat getBackColor() {
        return backColor;
    }

    public final Bitmap buildBitmap(Color2 fore, Color2 back) {
        return PatternTable.createBitmap(false, patternStyle, fore.copy(), back.copy());
    }

    /**
     * Does not bump the version itself; assign wraps it when the change must be counted.
     */
    final void copyFrom(PatternFillData r) {
        patternStyle = r.getPatternStyle();
        // The colours are merged with intersectWith rather than replaced, while the style is
        // overwritten.
        foreColor.intersectWith(r.getForeColorFormat());
        backColor.intersectWith(r.getBackColorFormat());
    }

    final void assign(PatternFillData r) {
        copyFrom(r);
        incrementVersion();
    }

    final void copyFromFormat(PatternFillSource s) {
        patternStyle = s.getPatternStyle();
        // Colours are replaced by the source's plain ARGB values.
        foreColor.setArgb(Color2.fromColor(s.getForeColor()).copy());
        backColor.setArgb(Color2.fromColor(s.getBackColor()).copy());
        incrementVersion();
    }

    @Override
    public final long getVersion() {
        // For a fill counter of 3 and colour versions 2 and 1, this returns 6.
        return TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(version, 10) + TypeUtils.toLong(foreColor.getVersion(), 10), 10) + TypeUtils.toLong(backColor.getVersion(), 10), 10);

    }

    private void incrementVersion() {
        version++;
    }

    /** The fill that holds the pattern; the colours are parts of the pattern. */
    @Override
    public CellCollection getParent() {
        return owner;
    }

    @Override
    public final CellCollection getOwner() {
        return owner;
    }


    @Override
    public boolean equals(Object obj) {
        PatternFillData r = TypeUtils.tryCast(obj, PatternFillData.class);
        if (r == null) {
            // Objects that are not PatternFillData compare by reference through Object.equals.
            return super.equals(obj);
        }

        if (!foreColor.equals(r.getForeColorFormat())) {
            return false;
        }
        if (!backColor.equals(r.getBackColorFormat())) {
            return false;
        }
        if (patternStyle != r.getPatternStyle()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A constant gives equal fills equal hash codes even as their mutable fields change.
        return 23456;
    }
}

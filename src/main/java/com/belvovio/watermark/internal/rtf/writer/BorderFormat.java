package com.belvovio.watermark.internal.rtf.writer;

/**
 * The border of a side as a format gives it: a border, none (the side set to no border), or
 * inherited (the format does not set the side, so the table's border for it applies; ECMA-376
 * 17.4.66 tcBorders over 17.4.38 tblBorders).
 */
final class BorderFormat {
    /**
     * The side set to no border.
     */
    static final BorderFormat EMPTY = new BorderFormat(new BorderInfo(), false);

    /**
     * The border a side takes where nothing gives one: a single line of half a point in the
     * automatic colour (MS-DOC Brc brcType 1, dptLineWidth 4).
     */
    static final BorderFormat DEFAULT = new BorderFormat(createSingle(0.5), false);

    /**
     * A side the format does not set.
     */
    static final BorderFormat INHERITED = new BorderFormat(new BorderInfo(), true);

    private final BorderInfo border;
    private final boolean inherited;

    BorderFormat(BorderInfo border, boolean inherited) {
        this.border = border;
        this.inherited = inherited;
    }

    /**
     * Whether the side takes the border the table gives it.
     */
    boolean isInherited() {
        return inherited;
    }

    /**
     * A copy of the border of the side.
     */
    BorderInfo getBorder() {
        return border.deepClone();
    }

    private static BorderInfo createSingle(double width) {
        BorderInfo border = new BorderInfo();
        border.setLineStyle(1);
        border.setLineWidth(width);
        return border;
    }

    /**
     * The width of the side's line in thousandths of a point, the unit of the layout's cell
     * paddings; 0 for no border and for an inherited side.
     */
    int getSize() {
        if (inherited || border.isNil() || border.getLineStyle() == 0) {
            return 0;
        }
        return (int) Math.round(border.getLineWidth() * 1000.0);
    }
}

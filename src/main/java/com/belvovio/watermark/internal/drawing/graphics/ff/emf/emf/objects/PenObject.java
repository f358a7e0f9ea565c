package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

/**
 * The pen a device has selected: the style (MS-WMF 2.1.1.23 PenStyle: the dash style in the low
 * four bits, the end cap in bits 8 to 11, the join in bits 12 to 15), the width, the colour and
 * the dash lengths of a user-styled pen.
 */
public class PenObject {
    private final int penStyle;
    private final int width;
    private final int argb32ColorRef;
    private final int[] styleEntry;

    public PenObject(int penStyle, int width, int argb32ColorRef, int[] styleEntry) {
        this.penStyle = penStyle;
        this.width = width;
        this.argb32ColorRef = argb32ColorRef;
        this.styleEntry = styleEntry == null ? new int[0] : styleEntry;
    }

    /** The pen of a LogPen or LogPenEx object. */
    public static PenObject from(EmfBasePen pen) {
        if (pen instanceof LogPen) {
            LogPen p = (LogPen) pen;
            return new PenObject(p.getPenStyle(), p.getWidth(), p.getArgb32ColorRef(), p.getStyleEntry());
        }
        if (pen instanceof LogPenObject) {
            LogPenObject p = (LogPenObject) pen;
            return new PenObject(p.getPenStyle(), p.getWidth(), p.getArgb32ColorRef(), p.getStyleEntry());
        }
        return new PenObject(pen.getPenStyle(), 1, pen.getArgb32ColorRef(), null);
    }

    public int getPenStyle() {
        return penStyle;
    }

    public int getWidth() {
        return width;
    }

    public int getArgb32ColorRef() {
        return argb32ColorRef;
    }

    public int[] getStyleEntry() {
        return styleEntry;
    }
}

/*
 * Holds three ints and a render context beside the copied header. The aliases setLeft, setTop and
 * setWidth write offsetX, offsetY and offsetZ, and getFrame reads the context, so each alias and
 * its plain accessor share one field.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.layout.RenderContext;

public class OffsetRecord extends HeaderRecord {
    private int offsetX;
    private int offsetY;
    private int offsetZ;
    private RenderContext context;

    public OffsetRecord(Record record) {
        super(record);
    }

    public final boolean isFlag0() {
        return hasFlag(0);
    }

    public final void setOffsetX(int value) {
        offsetX = value;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(int value) {
        offsetY = value;
    }

    public final int getOffsetZ() {
        return offsetZ;
    }

    public final void setOffsetZ(int value) {
        offsetZ = value;
    }

    public final RenderContext getContext() {
        return context;
    }

    public final void setContext(RenderContext value) {
        context = value;
    }

    /*
     * The EMF+ header record (MS-EMFPLUS 2.3.3.3): the graphics version goes to the context, the
     * EmfPlusFlags and the logical DPI in x and y to the three offsets.
     */

    public final RenderContext getFrame() {
        return getContext();
    }

    /**
     * Writes offsetX; with setTop and setWidth it fills the three offsets in the order the header
     * comment lists them.
     */
    public final void setLeft(int value) {
        setOffsetX(value);
    }

    public final void setTop(int value) {
        setOffsetY(value);
    }

    /**
     * Stores into offsetZ, since the class has no width field.
     */
    public final void setWidth(int value) {
        setOffsetZ(value);
    }

}

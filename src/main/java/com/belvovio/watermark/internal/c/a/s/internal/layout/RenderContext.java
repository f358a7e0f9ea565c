package com.belvovio.watermark.internal.c.a.s.internal.layout;

/**
 * Held by reference by the layout nodes; the EMF+ readers fill it.
 */
public class RenderContext {
    // The graphics version of an EMF+ object (MS-EMFPLUS 2.2.2.19 EmfPlusGraphicsVersion).
    private int id;

    public final int getId() {
        return this.id;
    }

    public final void setId(int value) {
        this.id = value;
    }

    public final void setX(int value) {
        setId(value);
    }
}

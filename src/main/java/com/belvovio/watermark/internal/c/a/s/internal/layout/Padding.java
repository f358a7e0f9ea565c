/*
 * Stores top, bottom and spacing as plain ints through separate setters, with no sign or range
 * check on any of them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class Padding extends ParameterBase {
    private int top;
    private int bottom;
    private int spacing;

    public final void setTop(int value) {
        this.top = value;
    }

    public final void setBottom(int value) {
        this.bottom = value;
    }

    public final void setSpacing(int value) {
        this.spacing = value;
    }
}

package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ScalarNode;

/**
 * The data of a hatch brush (MS-EMFPLUS 2.2.2.20 EmfPlusHatchBrushData): the hatch style and the
 * foreground and background colors as ARGB values.
 */
public class HatchNode extends ScalarNode {
    private int style;
    private int foreColor;
    private int backColor;

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int value) {
        style = value;
    }

    public final int getForeColor() {
        return foreColor;
    }

    public final void setForeColor(int value) {
        foreColor = value;
    }

    public final int getBackColor() {
        return backColor;
    }

    public final void setBackColor(int value) {
        backColor = value;
    }

    /** HatchStyle (MS-EMFPLUS 2.1.1.13). */
    public final int getMode() {
        return getStyle();
    }

    /** ForeColor. */
    public final int getStartColor() {
        return getForeColor();
    }

    /** BackColor. */
    public final int getEndColor() {
        return getBackColor();
    }
}

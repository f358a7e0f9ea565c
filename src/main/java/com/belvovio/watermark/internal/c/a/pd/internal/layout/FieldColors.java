package com.belvovio.watermark.internal.c.a.pd.internal.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * The colours of the form fields made of HTML controls: the CSS system colours Field, the
 * background of input fields, and FieldText, their text (CSS Color Module Level 4, 6.2).
 */
public final class FieldColors {
    private FieldColors() {
    }

    /** Field: the background of input fields, white. */
    public static Color getBackground() {
        return Color.getWhite();
    }

    /** FieldText: the text (and border) of input fields, black. */
    public static Color getForeground() {
        return Color.getBlack();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.pdf.DeviceColor;

/**
 * The colour the outlines of a hybrid form's fields are stroked in on the page: black, the initial
 * stroking colour of the graphics state (ISO 32000-1, Table 52).
 */
public final class Colors {
    private static final Colors INSTANCE = new Colors();

    private Colors() {
    }

    public static Colors getInstance() {
        return INSTANCE;
    }

    /** Black as a colour value of DeviceRGB (8.6.4.2). */
    public com.belvovio.watermark.internal.pdf.internal.colorvalues.DeviceColor getColor() {
        return DeviceColor.getBlack().toDeviceColor();
    }
}

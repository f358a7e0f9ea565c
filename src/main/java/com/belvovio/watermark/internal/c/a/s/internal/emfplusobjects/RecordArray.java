package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ParameterBase;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * The parameters of the red-eye correction effect (MS-EMFPLUS 2.2.3.8 RedEyeCorrectionEffect):
 * the number of areas and the areas, each a WMF RectL.
 */
public class RecordArray extends ParameterBase {
    private int count;
    private ColorModel2[] items;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final void setItems(ColorModel2[] value) {
        items = value;
    }
}

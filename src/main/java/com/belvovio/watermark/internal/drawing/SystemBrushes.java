/*
 * Returns the entry at index 26 of the colour array supplied by ColorTable.getColors.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

public final class SystemBrushes {

    static Color2[] getBrushTable()
    {
        return ColorTable.getColors();
    }

    public static Color2 getSystemBrush()
    {
        return getBrushTable()[26];
    }


}

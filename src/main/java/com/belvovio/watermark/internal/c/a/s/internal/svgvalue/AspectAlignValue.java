/*
 * Maps integer alignment codes to SVG alignment keywords.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.system.xml.NameTable;

public class AspectAlignValue {
    private static final NameTable alignNames = new NameTable("none", "xminymin", "xmidymin",
            "xmaxymin", "xminymid", "xmaxymid", "xminymax", "xmidymax", "xmaxymax",
            "xmidymid");

    /**
     * Code 5, and any code outside 0 to 9, falls to the default "xMidYMid"; for example, 3 gives
     * "xMaxYMin". PreserveAspectRatio's default align of 5 therefore prints as "xMidYMid".
     */
    public static String toAlignName(int align) {
        switch (align) {
            case 0:
                return "none";
            case 1:
                return "xMinYMin";
            case 2:
                return "xMidYMin";
            case 3:
                return "xMaxYMin";
            case 4:
                return "xMinYMid";
            case 6:
                return "xMaxYMid";
            case 7:
                return "xMinYMax";
            case 8:
                return "xMidYMax";
            case 9:
                return "xMaxYMax";
            default:
                return "xMidYMid";
        }
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * Names and values of shading patterns, border lines and line ends as the OpenDocument writer
 * takes them.
 */
final class ShapeUtils {
    private ShapeUtils() {
    }

    /**
     * The share of the area a shading pattern (MS-DOC Ipat) gives its foreground colour: 1 for
     * solid, the percentage of the percentage patterns (2 to 13 and 35 to 62), a quarter for the
     * light line patterns (20 to 25) and a half for the dark ones (14 to 19); 0 for clear.
     */
    static double getTexturePercent(int pattern) {
        switch (pattern) {
            case 1: return 1.0;
            case 2: return 0.05;
            case 3: return 0.10;
            case 4: return 0.20;
            case 5: return 0.25;
            case 6: return 0.30;
            case 7: return 0.40;
            case 8: return 0.50;
            case 9: return 0.60;
            case 10: return 0.70;
            case 11: return 0.75;
            case 12: return 0.80;
            case 13: return 0.90;
            case 35: return 0.025;
            case 36: return 0.075;
            case 37: return 0.125;
            case 38: return 0.15;
            case 39: return 0.175;
            case 40: return 0.225;
            case 41: return 0.275;
            case 42: return 0.325;
            case 43: return 0.35;
            case 44: return 0.375;
            case 45: return 0.425;
            case 46: return 0.45;
            case 47: return 0.475;
            case 48: return 0.525;
            case 49: return 0.55;
            case 50: return 0.575;
            case 51: return 0.625;
            case 52: return 0.65;
            case 53: return 0.675;
            case 54: return 0.725;
            case 55: return 0.775;
            case 56: return 0.825;
            case 57: return 0.85;
            case 58: return 0.875;
            case 59: return 0.925;
            case 60: return 0.95;
            case 61: return 0.975;
            case 62: return 0.97;
            default:
                if (pattern >= 14 && pattern <= 19) {
                    return 0.5;
                }
                if (pattern >= 20 && pattern <= 25) {
                    return 0.25;
                }
                return 0.0;
        }
    }

    /**
     * The border style (XSL-FO and CSS border-style, as fo:border takes it) of a border's line
     * style (MS-DOC brcType).
     */
    static String getLineStyleName(int lineStyle) {
        switch (lineStyle) {
            case 0:
            case 255:
                return "none";
            case 3:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
                return "double";
            case 6:
                return "dotted";
            case 7:
            case 8:
            case 9:
            case 22:
            case 23:
                return "dashed";
            case 24:
                return "ridge";
            case 25:
                return "groove";
            case 26:
                return "outset";
            case 27:
                return "inset";
            default:
                return "solid";
        }
    }

    /**
     * The name of a line end (MS-ODRAW MSOLINEEND: 1 triangle, 2 stealth, 3 diamond, 4 oval,
     * 5 open), as the start of the line end keywords names it; empty for none.
     */
    static String getArrowStyleName(int lineEnd) {
        switch (lineEnd) {
            case 1: return "Arrow";
            case 2: return "Block";
            case 3: return "Diamond";
            case 4: return "Oval";
            case 5: return "Open";
            default: return "";
        }
    }
}

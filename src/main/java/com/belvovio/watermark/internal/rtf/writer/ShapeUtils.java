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

    /**
     * The ODF fill (draw:fill) of an MS-ODRAW fillType (MSOFILLTYPE: 0 solid, 1 pattern, 2 texture,
     * 3 picture, 4 to 8 the shades, 9 background).
     */
    static String mapFillType(Integer fillType) {
        int type = fillType == null ? 0 : fillType.intValue();
        switch (type) {
            case 0:
                return "solid";
            case 1:
            case 2:
            case 3:
                return "bitmap";
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return "gradient";
            default:
                return "none";
        }
    }

    /**
     * The ODF gradient style (draw:gradient draw:style) of a shaded fillType: 5 (from the focus
     * rectangle) rectangular, 6 (the shape's outline) square, the other shades linear.
     */
    static String mapShadingType(Integer fillType) {
        int type = fillType == null ? 0 : fillType.intValue();
        return type == 5 ? "rectangular" : type == 6 ? "square" : "linear";
    }

    /** The ODF style:horizontal-pos of an MSOPOSH (0 absolute, 1 left, 2 center, 3 right, 4 inside, 5 outside). */
    static String mapHorizontalPos(Integer posh) {
        switch (posh == null ? 0 : posh.intValue()) {
            case 1:
                return "left";
            case 2:
                return "center";
            case 3:
                return "right";
            case 4:
                return "inside";
            case 5:
                return "outside";
            default:
                return "from-left";
        }
    }

    /** The ODF style:horizontal-rel of an MSOPRH (0 margin, 1 page, 2 text, 3 character). */
    static String mapHorizontalRel(Integer posrelh) {
        switch (posrelh == null ? 2 : posrelh.intValue()) {
            case 0:
                return "page-content";
            case 1:
                return "page";
            case 3:
                return "char";
            default:
                return "paragraph";
        }
    }

    /** The ODF style:vertical-pos of an MSOPOSV (0 absolute, 1 top, 2 center, 3 bottom, 4 inside, 5 outside). */
    static String mapVerticalPos(int posv) {
        switch (posv) {
            case 1:
            case 4:
                return "top";
            case 2:
                return "middle";
            case 3:
            case 5:
                return "bottom";
            default:
                return "from-top";
        }
    }

    /** The ODF style:vertical-rel of an MSOPRV (0 margin, 1 page, 2 text, 3 line). */
    static String mapVerticalRel(Integer posrelv) {
        switch (posrelv == null ? 2 : posrelv.intValue()) {
            case 0:
                return "page-content";
            case 1:
                return "page";
            case 3:
                return "line";
            default:
                return "paragraph";
        }
    }

    /**
     * The ODF dash of the shape's line dashing (MS-ODRAW lineDashing 462, MSOLINEDASHING: the Sys
     * dashes of 3, dots of 1 and spaces of 1 line width, the GEL ones of 4, 8 and 1 with spaces of
     * 3), named by the number given ("Dash1"...), in percent of the line width.
     */
    static DashStyle findDashStyle(ShapeElement shape, int number) {
        Object value = shape.getShapeAttributes() == null ? null : shape.getShapeAttributes().get(462);
        int dashing = value instanceof Number ? ((Number) value).intValue() : 1;
        String name = "Dash" + number;
        switch (dashing) {
            case 2:
                return new DashStyle(name, 1, 100, 0, 0, 100);
            case 3:
                return new DashStyle(name, 1, 300, 1, 100, 100);
            case 4:
                return new DashStyle(name, 1, 300, 2, 100, 100);
            case 5:
                return new DashStyle(name, 1, 100, 0, 0, 300);
            case 6:
                return new DashStyle(name, 1, 400, 0, 0, 300);
            case 7:
                return new DashStyle(name, 1, 800, 0, 0, 300);
            case 8:
                return new DashStyle(name, 1, 400, 1, 100, 300);
            case 9:
                return new DashStyle(name, 1, 800, 1, 100, 300);
            case 10:
                return new DashStyle(name, 1, 800, 2, 100, 300);
            default:
                return new DashStyle(name, 1, 300, 0, 0, 100);
        }
    }

    /**
     * The ODF style:wrap of the shape's wrap type (1 top and bottom none, 2 around parallel, 3 in
     * front of or behind the text run-through, 4 tight and 5 through dynamic); null for a shape in
     * line with the text, which wraps nothing. The shape's offsets take no part.
     */
    static String computeWrap(int relativeLeft, int relativeTop, ShapeElement shape) {
        switch (shape.getWrapType()) {
            case 1:
                return "none";
            case 2:
                return "parallel";
            case 3:
                return "run-through";
            case 4:
            case 5:
                return "dynamic";
            default:
                return null;
        }
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * Parses and formats the values of VML enumerations as the shape properties of MS-ODRAW hold them.
 */
final class ValueParser {
    private ValueParser() {
    }

    /**
     * A language tag (a shape's lang, "en-US") as its Windows language identifier (LCID); -1 for
     * none or a tag the locale table does not know.
     */
    static int parseLanguageId(String value) {
        if (value == null || value.trim().length() == 0) {
            return -1;
        }
        String tag = java.util.Locale.forLanguageTag(value.trim()).toLanguageTag();
        org.apache.poi.util.LocaleID id = org.apache.poi.util.LocaleID.lookupByLanguageTag(tag);
        return id == null ? -1 : id.getLcid();
    }

    /**
     * A VML shadow type (ST_ShadowType) as an MSOSHADOWTYPE (MS-ODRAW 2.4.25): single 0 (offset),
     * double 1, perspective 2 (rich), emboss 5; anything else is single.
     */
    static int parseShadowType(String value) {
        if ("double".equals(value)) {
            return 1;
        }
        if ("perspective".equals(value)) {
            return 2;
        }
        if ("emboss".equals(value)) {
            return 5;
        }
        return 0;
    }

    /**
     * The VML name of an MSOSHADOWTYPE; null for the types that VML has no name for (shape,
     * drawing).
     */
    static String shadowTypeToString(int value) {
        switch (value) {
            case 0:
                return "single";
            case 1:
                return "double";
            case 2:
                return "perspective";
            case 5:
                return "emboss";
            default:
                return null;
        }
    }

    /**
     * A VML join style (ST_StrokeJoinStyle) as an MSOLINEJOIN (MS-ODRAW lineJoinStyle): bevel 0,
     * miter 1, round 2; round when absent or unknown.
     */
    static int parseJoinStyle(String value) {
        if ("bevel".equals(value)) {
            return 0;
        }
        if ("miter".equals(value)) {
            return 1;
        }
        return 2;
    }

    /**
     * A VML dash style (ST_StrokeDashStyle) as an MSOLINEDASHING (MS-ODRAW lineDashing): the
     * system dashes shortdash 1 to shortdashdotdot 4, then dot 5 to longdashdotdot 10; solid 0.
     */
    static int parseDashStyle(String value) {
        String[] names = {"solid", "shortdash", "shortdot", "shortdashdot", "shortdashdotdot", "dot", "dash",
                "longdash", "dashdot", "longdashdot", "longdashdotdot"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A VML line style (ST_StrokeLineStyle) as an MSOLINESTYLE (MS-ODRAW lineStyle): single 0,
     * thinThin 1, thickThin 2, thinThick 3, thickBetweenThin 4.
     */
    static int parseLineStyle(String value) {
        if ("thinThin".equals(value)) {
            return 1;
        }
        if ("thickThin".equals(value)) {
            return 2;
        }
        if ("thinThick".equals(value)) {
            return 3;
        }
        if ("thickBetweenThin".equals(value)) {
            return 4;
        }
        return 0;
    }

    /**
     * A VML end cap (ST_StrokeEndCap) as an MSOLINECAP (MS-ODRAW lineEndCapStyle): round 0,
     * square 1, flat 2; flat when absent or unknown.
     */
    static int parseEndCap(String value) {
        if ("round".equals(value)) {
            return 0;
        }
        if ("square".equals(value)) {
            return 1;
        }
        return 2;
    }

    /**
     * A VML arrowhead (ST_StrokeArrowType) as an MSOLINEEND (MS-ODRAW lineStartArrowhead and
     * lineEndArrowhead): none 0, block 1, classic 2, diamond 3, oval 4, open 5.
     */
    static int parseArrowType(String value) {
        String[] names = {"none", "block", "classic", "diamond", "oval", "open"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A VML arrowhead width (ST_StrokeArrowWidth) as an MSOLINEENDWIDTH: narrow 0, medium 1,
     * wide 2; medium when absent or unknown.
     */
    static int parseArrowWidth(String value) {
        if ("narrow".equals(value)) {
            return 0;
        }
        if ("wide".equals(value)) {
            return 2;
        }
        return 1;
    }

    /**
     * A VML arrowhead length (ST_StrokeArrowLength) as an MSOLINEENDLENGTH: short 0, medium 1,
     * long 2; medium when absent or unknown.
     */
    static int parseArrowLength(String value) {
        if ("short".equals(value)) {
            return 0;
        }
        if ("long".equals(value)) {
            return 2;
        }
        return 1;
    }

    /**
     * A VML connector type (ST_ConnectorType) as an MSOCXSTYLE (MS-ODRAW cxstyle): straight 0,
     * elbow 1, curved 2, none 3; none when absent or unknown.
     */
    static int parseConnectorType(String value) {
        if ("straight".equals(value)) {
            return 0;
        }
        if ("elbow".equals(value)) {
            return 1;
        }
        if ("curved".equals(value)) {
            return 2;
        }
        return 3;
    }

    /**
     * A VML connection-site type (o:connecttype, ST_ConnectType) as an MSOCXK (MS-ODRAW cxk): none 0,
     * segments 1, custom 2, rect 3.
     */
    static int parseConnectType(String value) {
        if ("segments".equals(value)) {
            return 1;
        }
        if ("custom".equals(value)) {
            return 2;
        }
        if ("rect".equals(value)) {
            return 3;
        }
        return 0;
    }

    /**
     * A VML mso-wrap-style as an MSOWRAPMODE (MS-ODRAW WrapText): square 0, none 2; square when
     * absent or unknown.
     */
    static int parseWrapStyle(String value) {
        return "none".equals(value) ? 2 : 0;
    }

    /**
     * A VML v-text-anchor as an MSOANCHOR (MS-ODRAW anchorText): top 0, middle 1, bottom 2,
     * top-center 3, middle-center 4, bottom-center 5, top-baseline 6, bottom-baseline 7,
     * top-center-baseline 8, bottom-center-baseline 9; top when absent or unknown.
     */
    static int parseTextAnchor(String value) {
        String[] names = {"top", "middle", "bottom", "top-center", "middle-center", "bottom-center", "top-baseline",
                "bottom-baseline", "top-center-baseline", "bottom-center-baseline"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A VML layout-flow as an MSOTXFL (MS-ODRAW txflTextFlow): horizontal 0, vertical 1 (top to
     * bottom, rotated), vertical-ideographic 3 (top to bottom, upright), horizontal-ideographic 4.
     */
    static int parseLayoutFlow(String value) {
        if ("vertical".equals(value)) {
            return 1;
        }
        if ("vertical-ideographic".equals(value)) {
            return 3;
        }
        if ("horizontal-ideographic".equals(value)) {
            return 4;
        }
        return 0;
    }

    /**
     * A VML black-and-white mode (ST_BWMode) as an MS-ODRAW BlackWhiteMode: color 0, auto 1,
     * grayScale 2, lightGrayscale 3, inverseGray 4, grayOutline 5, blackTextAndLines 6,
     * highContrast 7, black 8, white 9, hide and undrawn 10 (not shown); color when absent or
     * unknown.
     */
    static int parseBlackWhiteMode(String value) {
        String[] names = {"color", "auto", "grayScale", "lightGrayscale", "inverseGray", "grayOutline",
                "blackTextAndLines", "highContrast", "black", "white", "hide"};
        if ("undrawn".equals(value)) {
            return 10;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOf(String[] names, String value, int fallback) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return fallback;
    }

    /**
     * A VML stroke fill type (ST_FillType of v:stroke) as an MSOLINETYPE (MS-ODRAW lineType):
     * solid 0, pattern 1, tile 2 (texture), frame 3 (picture); solid when unknown.
     */
    static int parseFillType(String value) {
        if ("pattern".equals(value)) {
            return 1;
        }
        if ("tile".equals(value)) {
            return 2;
        }
        if ("frame".equals(value)) {
            return 3;
        }
        return 0;
    }

    /**
     * A callout type (o:callout type, as MSOSPCOT, MS-ODRAW spcot): rightAngle 1,
     * oneSegment 2, twoSegment 3, threeSegment 4; three segments when unknown.
     */
    static int parseCalloutType(String value) {
        return indexOf(new String[] {"rightAngle", "oneSegment", "twoSegment", "threeSegment"}, value, 3) + 1;
    }

    /**
     * A callout angle (o:callout angle, as MSOSPCOA, MS-ODRAW spcoa): any or auto 0, 30 1, 45 2,
     * 60 3, 90 4.
     */
    static int parseCalloutAngle(String value) {
        return indexOf(new String[] {"any", "30", "45", "60", "90"}, value, 0);
    }

    /**
     * Where a callout's line drops to (o:callout drop, as MSOSPCOD, MS-ODRAW spcod): top 0,
     * center 1, bottom 2, a length 3 (specified).
     */
    static int parseCalloutDrop(String value) {
        return indexOf(new String[] {"top", "center", "bottom"}, value, 3);
    }

    /**
     * How a group is edited (ST_EditAs of v:group): canvas 0, orgchart 1, radial 2, cycle 3,
     * stacked 4, venn 5, bullseye 6; canvas when unknown.
     */
    static int parseEditAs(String value) {
        return indexOf(new String[] {"canvas", "orgchart", "radial", "cycle", "stacked", "venn", "bullseye"}, value, 0);
    }

    /**
     * The flip of a shape (the flip style property: "x", "y" or both) as flags: 1 horizontal,
     * 2 vertical.
     */
    static int parseFlip(String value) {
        int flags = 0;
        if (value != null) {
            for (String part : value.trim().split("\\s+")) {
                if ("x".equals(part)) {
                    flags |= 1;
                } else if ("y".equals(part)) {
                    flags |= 2;
                }
            }
        }
        return flags;
    }

    /**
     * The operation of a VML formula (v:f eqn) as MS-ODRAW numbers shape formulas (2.2.59 SG sgf):
     * val and sum 0, product 1, mid 2, abs 3, min 4, max 5, if 6, mod 7, atan2 8, sin 9, cos 10,
     * cosatan2 11, sinatan2 12, sqrt 13, sumangle 14, ellipse 15, tan 16; sum when unknown.
     */
    static int parseFormulaOperation(String value) {
        if ("val".equals(value)) {
            return 0;
        }
        return indexOf(new String[] {"sum", "product", "mid", "abs", "min", "max", "if", "mod", "atan2", "sin",
                "cos", "cosatan2", "sinatan2", "sqrt", "sumangle", "ellipse", "tan"}, value, 0);
    }

    /**
     * The alignment of a horizontal rule (o:hralign): left 0, center 1, right 2; left when
     * unknown.
     */
    static int parseHorizontalRuleAlignment(String value) {
        return indexOf(new String[] {"left", "center", "right"}, value, 0);
    }

    /**
     * The alignment of WordArt text (the v-text-align style property) as an MSOGTEXTALIGN
     * (MS-ODRAW gtextAlign): stretch-justify 0, center 1, left 2, right 3, letter-justify 4,
     * justify 5 (by words); center when unknown.
     */
    static int parseTextAlign(String value) {
        return indexOf(new String[] {"stretch-justify", "center", "left", "right", "letter-justify", "justify"}, value, 1);
    }

    /**
     * The sides text wraps on (w10:wrap side, ST_WrapSide), as RTF \shpwrk numbers them: both 0,
     * left 1, right 2, largest 3.
     */
    static int parseWrapSide(String value) {
        return indexOf(new String[] {"both", "left", "right", "largest"}, value, 0);
    }

    /**
     * How text wraps around a shape (w10:wrap type, ST_WrapType), as RTF \shpwr numbers it:
     * topAndBottom 1, square 2, none 3, tight 4, through 5; 0 when unknown.
     */
    static int parseWrapType(String value) {
        return indexOf(new String[] {"topAndBottom", "square", "none", "tight", "through"}, value, -1) + 1;
    }

    /**
     * A border line type (w10:bordertop and the others, ST_BorderType) as an MS-DOC BrcType: none
     * 0, single 1, thick 2, double 3, hairline 5, dot 6, dash 7, dotDash 8, dashDotDot 9, triple
     * 10, thinThickSmall 11 ... HTMLInset 27; none when unknown.
     */
    static int parseBorderType(String value) {
        if ("hairline".equals(value)) {
            return 5;
        }
        int index = indexOf(new String[] {"none", "single", "thick", "double"}, value, -1);
        if (index >= 0) {
            return index;
        }
        index = indexOf(new String[] {"dot", "dash", "dotDash", "dashDotDot", "triple", "thinThickSmall",
                "thickThinSmall", "thickBetweenThinSmall", "thinThick", "thickThin", "thickBetweenThin",
                "thinThickLarge", "thickThinLarge", "thickBetweenThinLarge", "wave", "doubleWave", "dashedSmall",
                "dashDotStroked", "threeDEmboss", "threeDEngrave", "HTMLOutset", "HTMLInset"}, value, -1);
        return index >= 0 ? index + 6 : 0;
    }

    /** ST_OLELinkType (ECMA-376 Part 4, 19.2.2.19 o:LinkType) in the order of its codes. */
    private static final String[] LINK_TYPES = {"Picture", "Bitmap", "EnhancedMetaFile"};

    /** The o:LinkType of a linked object's picture (0 Picture, 1 Bitmap, 2 EnhancedMetaFile). */
    static String linkTypeName(int value) {
        return value >= 0 && value < LINK_TYPES.length ? LINK_TYPES[value] : LINK_TYPES[0];
    }

    /** The code of an o:LinkType (see linkTypeName); 0 (Picture) for another value. */
    static int parseLinkType(String value) {
        for (int i = 0; i < LINK_TYPES.length; i++) {
            if (LINK_TYPES[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }
}

/*
 * Maps presentation transition style names to ints and back through one StringIndexMap; parse and
 * format are inverses over the 65 names, so the order of the array fixes every stored number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The ODF presentation:transition-style attribute values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 1, so 0 stands for an attribute that is absent.
 */
public class TransitionStyleCodec {
    /**
     * The result is what StringIndexMap.indexOf gives; with the leading 1 passed below, "none"
     * parses to 1, "fade-from-left" to 2 and "melt", the 65th name, to 65.
     */
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    /**
     * Inverse of parse: format(1) gives "none" and format(65) gives "melt".
     */
    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    /**
     * The leading 1 shifts every position up by one against the maps built without it; inserting,
     * removing or reordering a name renumbers every style after it.
     */
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{
            "none", "fade-from-left", "fade-from-top", "fade-from-right", "fade-from-bottom",
            "fade-from-upperleft", "fade-from-upperright", "fade-from-lowerleft",
            "fade-from-lowerright", "move-from-left", "move-from-top", "move-from-right",
            "move-from-bottom", "move-from-upperleft", "move-from-upperright",
            "move-from-lowerleft", "move-from-lowerright", "uncover-to-left", "uncover-to-top",
            "uncover-to-right", "uncover-to-bottom", "uncover-to-upperleft",
            "uncover-to-upperright", "uncover-to-lowerleft", "uncover-to-lowerright",
            "fade-to-center", "fade-from-center", "vertical-stripes", "horizontal-stripes",
            "clockwise", "counterclockwise", "open-vertical", "open-horizontal", "close-vertical",
            "close-horizontal", "wavyline-from-left", "wavyline-from-top", "wavyline-from-right",
            "wavyline-from-bottom", "spiralin-left", "spiralin-right", "spiralout-left",
            "spiralout-right", "roll-from-top", "roll-from-left", "roll-from-right",
            "roll-from-bottom", "stretch-from-left", "stretch-from-top", "stretch-from-right",
            "stretch-from-bottom", "vertical-lines", "horizontal-lines", "dissolve", "random",
            "vertical-checkerboard", "horizontal-checkerboard", "interlocking-horizontal-left",
            "interlocking-horizontal-right", "interlocking-vertical-top",
            "interlocking-vertical-bottom", "fly-away", "open", "close", "melt"
    });
}

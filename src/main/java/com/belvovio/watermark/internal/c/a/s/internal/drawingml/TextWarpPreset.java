/*
 * Converts between text warp preset names and byte codes, where a name's code is its position in a
 * fixed table. fromName looks a name up and casts the index to byte, and toName maps a code back
 * to its name. The table holds 41 names, so the codes run from 0 to 40 and fit in a byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TextWarpPreset {
    /**
     * The array order defines the codes; inserting or reordering names changes the code of every
     * later name, so stored codes would map to different presets.
     */
    private static final StringIndexMap attributeKeys;

    public static byte fromName(String name) {

        // For example, "textNoShape" gives 0 and "textPlain" gives 1; the narrowing cast keeps
        // only the low 8 bits of whatever indexOf returns.
        return (byte) attributeKeys.indexOf(name);
    }

    public static String toName(byte value) {

        // The byte is widened back to an index, so toName((byte) 1) looks up position 1, which is
        // "textPlain".
        return attributeKeys.nameOf(value);
    }

    static {

        attributeKeys = new StringIndexMap
                (
                        new String[]
                                {
                                        "textNoShape",
                                        "textPlain",
                                        "textStop",
                                        "textTriangle",
                                        "textTriangleInverted",
                                        "textChevron",
                                        "textChevronInverted",
                                        "textRingInside",
                                        "textRingOutside",
                                        "textArchUp",
                                        "textArchDown",
                                        "textCircle",
                                        "textButton",
                                        "textArchUpPour",
                                        "textArchDownPour",
                                        "textCirclePour",
                                        "textButtonPour",
                                        "textCurveUp",
                                        "textCurveDown",
                                        "textCanUp",
                                        "textCanDown",
                                        "textWave1",
                                        "textWave2",
                                        "textDoubleWave1",
                                        "textWave4",
                                        "textInflate",
                                        "textDeflate",
                                        "textInflateBottom",
                                        "textDeflateBottom",
                                        "textInflateTop",
                                        "textDeflateTop",
                                        "textDeflateInflate",
                                        "textDeflateInflateDeflate",
                                        "textFadeRight",
                                        "textFadeLeft",
                                        "textFadeUp",
                                        "textFadeDown",
                                        "textSlantUp",
                                        "textSlantDown",
                                        "textCascadeUp",
                                        "textCascadeDown"
                                }
                );
    }
}

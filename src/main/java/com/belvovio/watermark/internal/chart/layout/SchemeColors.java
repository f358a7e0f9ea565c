package com.belvovio.watermark.internal.chart.layout;

/**
 * Maps the values of the binary shape properties (MS-ODRAW 2.3) to the model's and back, as the
 * binary reader and writer of text bodies use them: the text anchor (anchorText, MSOANCHOR) to the
 * anchoring type (a:bodyPr anchor: t 0, ctr 1, b 2, just 3, dist 4) and anchorCtr.
 */
final class SchemeColors {
    private SchemeColors() {
    }

    /**
     * The anchoring type of an MSOANCHOR value: top for msoanchorTop, TopCentered, TopBaseline and
     * TopCenteredBaseline; ctr for Middle and MiddleCentered; b for Bottom, BottomCentered,
     * BottomBaseline and BottomCenteredBaseline; -1 for any other value.
     */
    static byte toAnchoringType(int anchorText) {
        switch (anchorText) {
            case 0:
            case 3:
            case 6:
            case 8:
                return 0;
            case 1:
            case 4:
                return 1;
            case 2:
            case 5:
            case 7:
            case 9:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Whether the text of an MSOANCHOR value is centred horizontally (the Centered values, 3, 4, 5,
     * 8 and 9): 1, else 0; -1 for a value outside MSOANCHOR.
     */
    static byte toCenterText(int anchorText) {
        switch (anchorText) {
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
                return 1;
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * The MSOANCHOR value of an anchoring type and centring: bottom and middle as they are, any
     * other type (top, the justified and distributed types, which the binary format does not
     * have, and none) as top; the Centered value where the text is centred.
     */
    static int toAnchorCode(byte anchoringType, byte centerText) {
        int anchor;
        switch (anchoringType) {
            case 1:
                anchor = 1;
                break;
            case 2:
                anchor = 2;
                break;
            default:
                anchor = 0;
                break;
        }
        return centerText == 1 ? anchor + 3 : anchor;
    }
}

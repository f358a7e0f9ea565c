/*
 * Returns the lowercase pfb, pfa, afm and pfm markers of the Type 1 font file kinds as constant
 * strings.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontKeywords {
    public static String getPfbMarker() {
        return "pfb";
    }

    public static String getPfaMarker() {
        return "pfa";
    }

    public static String getAfmMarker() {
        return "afm";
    }

    public static String getPfmMarker() {
        return "pfm";
    }
}

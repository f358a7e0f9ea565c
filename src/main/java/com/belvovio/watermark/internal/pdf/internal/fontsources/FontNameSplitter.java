package com.belvovio.watermark.internal.pdf.internal.fontsources;

/**
 * Splits the name of a subset font (ISO 32000-1, 9.6.4: a tag of six upper-case letters, a plus
 * sign, the font's name) into the font's name and the tag.
 */
public final class FontNameSplitter {
    private FontNameSplitter() {
    }

    /**
     * baseFont[0] the name after the tag, prefix[0] the tag; a name without a tag is the font's
     * name whole, with an empty tag.
     */
    public static void split(String name, String[] baseFont, String[] prefix) {
        boolean tagged = name != null && name.length() > 7 && name.charAt(6) == '+';
        for (int i = 0; tagged && i < 6; i++) {
            char c = name.charAt(i);
            tagged = c >= 'A' && c <= 'Z';
        }
        baseFont[0] = tagged ? name.substring(7) : name;
        prefix[0] = tagged ? name.substring(0, 6) : "";
    }
}

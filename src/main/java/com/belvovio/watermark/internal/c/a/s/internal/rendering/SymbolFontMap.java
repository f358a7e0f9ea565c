package com.belvovio.watermark.internal.c.a.s.internal.rendering;

/**
 * The characters of the Symbol font's encoding (Adobe Symbol, as Unicode's mapping table for it gives
 * them) as Unicode characters, for a picture's Symbol text where no Symbol font is installed: codes
 * 0x20 to 0xFE; 0 where the code has no Unicode character (the extenders 0x60, 0xBD, 0xBE, and 0x7F to
 * 0x9F, 0xF0).
 */
final class SymbolFontMap {
    private static final String UPPER =
            // 0x20 - 0x3F
            "\u0020\u0021\u2200\u0023\u2203\u0025\u0026\u220B\u0028\u0029\u2217\u002B\u002C\u2212\u002E\u002F"
            + "\u0030\u0031\u0032\u0033\u0034\u0035\u0036\u0037\u0038\u0039\u003A\u003B\u003C\u003D\u003E\u003F"
            // 0x40 - 0x5F
            + "\u2245\u0391\u0392\u03A7\u0394\u0395\u03A6\u0393\u0397\u0399\u03D1\u039A\u039B\u039C\u039D\u039F"
            + "\u03A0\u0398\u03A1\u03A3\u03A4\u03A5\u03C2\u03A9\u039E\u03A8\u0396\u005B\u2234\u005D\u22A5\u005F"
            // 0x60 - 0x7F
            + "\u0000\u03B1\u03B2\u03C7\u03B4\u03B5\u03C6\u03B3\u03B7\u03B9\u03D5\u03BA\u03BB\u03BC\u03BD\u03BF"
            + "\u03C0\u03B8\u03C1\u03C3\u03C4\u03C5\u03D6\u03C9\u03BE\u03C8\u03B6\u007B\u007C\u007D\u223C\u0000";

    private static final String LOWER =
            // 0xA0 - 0xBF
            "\u20AC\u03D2\u2032\u2264\u2044\u221E\u0192\u2663\u2666\u2665\u2660\u2194\u2190\u2191\u2192\u2193"
            + "\u00B0\u00B1\u2033\u2265\u00D7\u221D\u2202\u2022\u00F7\u2260\u2261\u2248\u2026\u0000\u0000\u21B5"
            // 0xC0 - 0xDF
            + "\u2135\u2111\u211C\u2118\u2297\u2295\u2205\u2229\u222A\u2283\u2287\u2284\u2282\u2286\u2208\u2209"
            + "\u2220\u2207\u00AE\u00A9\u2122\u220F\u221A\u22C5\u00AC\u2227\u2228\u21D4\u21D0\u21D1\u21D2\u21D3"
            // 0xE0 - 0xFE
            + "\u25CA\u2329\u00AE\u00A9\u2122\u2211\u239B\u239C\u239D\u23A1\u23A2\u23A3\u23A7\u23A8\u23A9\u23AA"
            + "\u0000\u232A\u222B\u2320\u23AE\u2321\u239E\u239F\u23A0\u23A4\u23A5\u23A6\u23AB\u23AC\u23AD";

    private SymbolFontMap() {
    }

    /** The Unicode character of a Symbol code (its low byte), or 0 where it has none. */
    static char toUnicode(int code) {
        if (code >= 0x20 && code <= 0x7F) {
            return UPPER.charAt(code - 0x20);
        }
        if (code >= 0xA0 && code <= 0xFE) {
            return LOWER.charAt(code - 0xA0);
        }
        return 0;
    }
}

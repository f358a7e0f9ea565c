package com.belvovio.watermark.internal.c.a.pd.internal.text;

import java.text.Bidi;

/**
 * Brings text of right-to-left scripts (Hebrew, Arabic and the like) from the order it is stored
 * in to the order its glyphs are shown in, by the Unicode bidirectional algorithm (UAX #9) of
 * java.text.Bidi.
 */
public final class LanguageTransformer {
    /** The behaviour that shows the text as it is stored. */
    private static final int KEEP_STORED_ORDER = 2;

    private LanguageTransformer() {
    }

    /** A transformer for text when it needs one (it holds right-to-left characters), else null. */
    public static LanguageTransformer forText(String text) {
        if (text == null || !Bidi.requiresBidi(text.toCharArray(), 0, text.length())) {
            return null;
        }
        return new LanguageTransformer();
    }

    /**
     * The text in display order. With detectDirection the paragraph takes its direction from
     * its first strong character (UAX #9, P2), else it is left to right; behaviour 2 keeps the
     * stored order.
     */
    public String transform(String text, boolean detectDirection, int behaviour) {
        if (text == null || text.isEmpty() || behaviour == KEEP_STORED_ORDER) {
            return text;
        }
        Bidi bidi = new Bidi(text, detectDirection ? Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT : Bidi.DIRECTION_LEFT_TO_RIGHT);
        if (bidi.isLeftToRight()) {
            return text;
        }
        int runs = bidi.getRunCount();
        byte[] levels = new byte[runs];
        Integer[] order = new Integer[runs];
        for (int i = 0; i < runs; i++) {
            levels[i] = (byte) bidi.getRunLevel(i);
            order[i] = i;
        }
        Bidi.reorderVisually(levels, 0, order, 0, runs);
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < runs; i++) {
            int run = order[i];
            String part = text.substring(bidi.getRunStart(run), bidi.getRunLimit(run));
            if ((bidi.getRunLevel(run) & 1) != 0) {
                for (int j = part.length(); j > 0; ) {
                    int cp = part.codePointBefore(j);
                    j -= Character.charCount(cp);
                    result.appendCodePoint(Character.isMirrored(cp) ? mirror(cp) : cp);
                }
            } else {
                result.append(part);
            }
        }
        return result.toString();
    }

    /**
     * The characters of text that are drawn: format characters (zero width space, byte order
     * mark, directional controls, soft hyphen: general category Cf), which show no glyph, left
     * out, and the line and paragraph separators (U+2028, U+2029, U+0085) drawn as a space.
     */
    public static String drawnCharacters(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder drawn = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean format = Character.getType(c) == Character.FORMAT;
            boolean separator = c == '\u2028' || c == '\u2029' || c == '\u0085';
            if ((format || separator) && drawn == null) {
                drawn = new StringBuilder(text.substring(0, i));
            }
            if (drawn != null && !format) {
                drawn.append(separator ? ' ' : c);
            }
        }
        return drawn == null ? text : drawn.toString();
    }

    /** The mirrored glyph of the paired brackets of a right-to-left run (UAX #9, L4). */
    private static int mirror(int cp) {
        switch (cp) {
            case '(': return ')';
            case ')': return '(';
            case '[': return ']';
            case ']': return '[';
            case '{': return '}';
            case '}': return '{';
            case '<': return '>';
            case '>': return '<';
            case '\u00ab': return '\u00bb';
            case '\u00bb': return '\u00ab';
            default: return cp;
        }
    }
}

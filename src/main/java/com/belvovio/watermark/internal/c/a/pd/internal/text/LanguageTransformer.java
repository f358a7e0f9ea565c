package com.belvovio.watermark.internal.c.a.pd.internal.text;

import java.text.Bidi;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

/**
 * Brings text of right-to-left scripts (Hebrew, Arabic and the like) from the order it is stored
 * in to the order its glyphs are shown in, by the Unicode bidirectional algorithm (UAX #9) of
 * java.text.Bidi, with each Arabic letter in the form it takes joined to its neighbours (the
 * Unicode Standard, 9.2, Arabic cursive joining).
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
     * The text in display order, its Arabic letters in their joined forms (shape). With
     * detectDirection the paragraph takes its direction from its first strong character (UAX #9,
     * P2), else it is left to right; behaviour 2 keeps the stored order.
     */
    public String transform(String text, boolean detectDirection, int behaviour) {
        if (text == null || text.isEmpty() || behaviour == KEEP_STORED_ORDER) {
            return text;
        }
        text = shape(text);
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

    /**
     * The presentation forms of the Arabic letters (Arabic Presentation Forms-A and -B: those of
     * the letters of Persian, Urdu and other languages too), in the order
     * isolated, final, initial, medial (0 where a letter has no such form), and those of the
     * ligatures of lam with an alef (isolated, final; the ligatures every Arabic font has), by alef: taken from the Unicode data of the
     * JDK, where each form decomposes (NFKC) to its letters and is named for its form.
     */
    private static final Map<Character, char[]> FORMS = new HashMap<Character, char[]>();
    private static final Map<Character, char[]> LAM_ALEF = new HashMap<Character, char[]>();

    static {
        String[] suffixes = {"ISOLATED FORM", "FINAL FORM", "INITIAL FORM", "MEDIAL FORM"};
        for (char c = '\uFB50'; c <= '\uFEFC'; c = c == '\uFDFF' ? '\uFE80' : (char) (c + 1)) {
            String name = Character.getName(c);
            int form = -1;
            for (int i = 0; name != null && i < suffixes.length; i++) {
                if (name.endsWith(suffixes[i])) {
                    form = i;
                }
            }
            String letters = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFKC);
            if (form < 0) {
                continue;
            }
            if (letters.length() == 1) {
                char[] forms = FORMS.get(letters.charAt(0));
                if (forms == null) {
                    forms = new char[4];
                    FORMS.put(letters.charAt(0), forms);
                }
                forms[form] = c;
            } else if (letters.length() == 2 && letters.charAt(0) == '\u0644' && form < 2
                    && "\u0622\u0623\u0625\u0627".indexOf(letters.charAt(1)) >= 0) {
                char[] forms = LAM_ALEF.get(letters.charAt(1));
                if (forms == null) {
                    forms = new char[2];
                    LAM_ALEF.put(letters.charAt(1), forms);
                }
                forms[form] = c;
            }
        }
    }

    /** Tatweel and the zero width joiner join on both sides without a form of their own. */
    private static boolean joinCausing(char c) {
        return c == '\u0640' || c == '\u200D';
    }

    /** A letter that joins the letter after it (it has an initial form) or a join-causing one. */
    private static boolean joinsFollowing(char c) {
        char[] forms = FORMS.get(c);
        return joinCausing(c) || forms != null && forms[2] != 0;
    }

    /** A letter that joins the letter before it (it has a final form) or a join-causing one. */
    private static boolean joinsPreceding(char c) {
        char[] forms = FORMS.get(c);
        return joinCausing(c) || forms != null && forms[1] != 0;
    }

    /** The index of the next character from i on in the direction that is not a mark (transparent), or -1. */
    private static int neighbour(String text, int i, int step) {
        for (int j = i + step; j >= 0 && j < text.length(); j += step) {
            if (Character.getType(text.charAt(j)) != Character.NON_SPACING_MARK) {
                return j;
            }
        }
        return -1;
    }

    /**
     * The text, in stored order, with each Arabic letter replaced by its presentation form: initial,
     * medial or final as it joins the letters before and after it (marks between are passed over),
     * else isolated; lam directly followed by an alef is their ligature.
     */
    static String shape(String text) {
        StringBuilder shaped = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char[] forms = FORMS.get(c);
            if (forms == null) {
                if (shaped != null) {
                    shaped.append(c);
                }
                continue;
            }
            if (shaped == null) {
                shaped = new StringBuilder(text.length()).append(text, 0, i);
            }
            int before = neighbour(text, i, -1);
            boolean joinedBefore = before >= 0 && joinsFollowing(text.charAt(before)) && forms[1] != 0;
            if (c == '\u0644' && i + 1 < text.length() && LAM_ALEF.containsKey(text.charAt(i + 1))) {
                shaped.append(LAM_ALEF.get(text.charAt(i + 1))[joinedBefore ? 1 : 0]);
                i++;
                continue;
            }
            int after = neighbour(text, i, 1);
            boolean joinedAfter = after >= 0 && forms[2] != 0 && joinsPreceding(text.charAt(after));
            char form = joinedBefore && joinedAfter ? forms[3] : joinedBefore ? forms[1] : joinedAfter ? forms[2] : forms[0];
            shaped.append(form != 0 ? form : c);
        }
        return shaped == null ? text : shaped.toString();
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

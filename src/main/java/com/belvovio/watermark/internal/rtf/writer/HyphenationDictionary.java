package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;
import java.util.Locale;

/**
 * The hyphenators of the languages words are hyphenated in, one a language (an LCID), for the
 * words of a line in a locale. No hyphenation patterns are registered, so the hyphenators find no
 * hyphenation points.
 */
final class HyphenationDictionary {
    private static final HashMap<Integer, Hyphenator> HYPHENATORS = new HashMap<Integer, Hyphenator>();

    private HyphenationDictionary() {
    }

    static Hyphenator forLanguage(int language, Locale locale) {
        synchronized (HYPHENATORS) {
            Hyphenator hyphenator = HYPHENATORS.get(Integer.valueOf(language));
            if (hyphenator == null) {
                hyphenator = new Hyphenator(language, null);
                HYPHENATORS.put(Integer.valueOf(language), hyphenator);
            }
            return hyphenator;
        }
    }
}

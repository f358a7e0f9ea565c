package com.belvovio.watermark.internal.rtf.writer;

import java.util.Locale;
import java.util.Map;

/**
 * Finds where the words of a language may be hyphenated, by Liang's patterns for the language:
 * each pattern that matches within the word (with its edges marked by dots) gives a level
 * between its letters, the highest level at a place counts, and an odd one is a hyphenation
 * point. A hyphenator without patterns finds none.
 */
final class Hyphenator {
    private final int language;
    private final Map<String, int[]> patterns;

    /**
     * A hyphenator by the patterns given (the letters of a pattern to the levels between and
     * around them, one more than its letters).
     */
    Hyphenator(int language, Map<String, int[]> patterns) {
        this.language = language;
        this.patterns = patterns;
    }

    HyphenatedWord hyphenate(String text, int language) {
        float[] values = new float[text.length()];
        if (patterns != null && !patterns.isEmpty() && text.length() > 1) {
            String word = "." + text.toLowerCase(Locale.ROOT) + ".";
            int[] levels = new int[word.length() + 1];
            for (int start = 0; start < word.length(); start++) {
                for (int end = start + 1; end <= word.length(); end++) {
                    int[] pattern = patterns.get(word.substring(start, end));
                    if (pattern == null) {
                        continue;
                    }
                    for (int i = 0; i < pattern.length && start + i < levels.length; i++) {
                        levels[start + i] = Math.max(levels[start + i], pattern[i]);
                    }
                }
            }
            // levels[i + 2] lies between the word's characters i and i + 1; no break is made
            // before the second or after the last but one character.
            for (int i = 1; i < text.length() - 1; i++) {
                if ((levels[i + 2] & 1) != 0) {
                    values[i] = 1.0F;
                }
            }
        }
        return new HyphenatedWord(text, values);
    }
}

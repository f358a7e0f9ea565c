package com.belvovio.watermark.internal.rtf.writer;

/**
 * A word with its hyphenation points: one value a character, not zero where the word may be
 * broken by a hyphen after that character.
 */
final class HyphenatedWord {
    private final String text;
    private final float[] values;

    HyphenatedWord(String text, float[] values) {
        this.text = text;
        this.values = values;
    }

    float[] getValues() {
        return values;
    }
}

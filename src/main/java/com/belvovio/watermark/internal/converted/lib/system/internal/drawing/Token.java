package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * A run of text of one kind: word characters, or the characters between words.
 */
public final class Token {
    private final boolean wordToken;
    private final StringBuilder text = new StringBuilder();

    public Token(boolean wordToken) {
        this.wordToken = wordToken;
    }

    /** Whether the run is of word characters. */
    public boolean isWordToken() {
        return wordToken;
    }

    public void append(char c) {
        text.append(c);
    }

    /** The characters of the run. */
    @Override
    public String toString() {
        return text.toString();
    }
}

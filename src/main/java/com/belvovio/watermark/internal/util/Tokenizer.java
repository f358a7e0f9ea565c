package com.belvovio.watermark.internal.util;

/**
 * A date string being parsed: the text, the position, its length and the character at the
 * position ('\0' past the end).
 */
public class Tokenizer {
    public String value;
    public int index;
    public int len;
    public char current;

    public Tokenizer(String value) {
        this.value = value;
        this.len = value.length();
        this.index = 0;
        this.current = len > 0 ? value.charAt(0) : '\0';
    }

    /**
     * Moves the position on by the count given.
     */
    public final void advance(int count) {
        this.index += count;
        this.current = this.index < this.len ? this.value.charAt(this.index) : '\0';
    }

    /**
     * The kind and value of a token that parsing matched.
     */
    public static class TokenResult {
        public int type;
        public int value;
    }
}

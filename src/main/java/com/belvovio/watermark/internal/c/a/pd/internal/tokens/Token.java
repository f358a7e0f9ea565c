package com.belvovio.watermark.internal.c.a.pd.internal.tokens;

import com.belvovio.watermark.internal.c.a.pd.internal.text.TextRange;

/**
 * A token of a style sheet (CSS Syntax 3, 4) with the characters of the source it was read from.
 */
public class Token {
    private final TextRange range;

    public Token(TextRange range) {
        this.range = range;
    }

    public TextRange getRange() {
        return this.range;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.parser;

/**
 * A parser met a token it cannot take. It keeps that token, its position in the input and the
 * token type that was expected there (0 when none in particular).
 */
public class ParserException extends RuntimeException {
    protected Symbol token;
    private int expected;
    private int index = -1;

    public ParserException() {
    }

    public ParserException(int expected, ParserInput input) {
        this.expected = expected;
        if (input != null) {
            this.index = input.index();
            this.token = input.lookAhead(1);
        }
    }

    public int getExpected() {
        return expected;
    }

    /**
     * The index of the offending token in the input, or -1.
     */
    public int getIndex() {
        return index;
    }

    public int getLine() {
        return token == null ? 0 : token.getLine();
    }
}

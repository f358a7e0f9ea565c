package com.belvovio.watermark.internal.common.api.imaging.system.parsing;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

/**
 * The errors the lexers throw: all are InvalidFormatException.
 */
public final class LexerErrors {

    private LexerErrors() {
    }

    public static RuntimeException invalidNumber(String text) {
        return new InvalidFormatException("Invalid number: '" + text + "'.");
    }

    /**
     * A lexer error passes as it is; any other failure is wrapped in one.
     */
    public static RuntimeException wrap(RuntimeException ex) {
        if (ex instanceof InvalidFormatException) {
            return ex;
        }
        return new InvalidFormatException("Lexical error: " + ex.getMessage(), ex);
    }
}

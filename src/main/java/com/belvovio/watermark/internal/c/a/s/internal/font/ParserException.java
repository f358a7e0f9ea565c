package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

/**
 * Thrown by a parser that has no content to parse or whose parsing failed; the failure is kept as
 * the cause.
 */
class ParserException extends ApplicationException {
    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, RuntimeException inner) {
        super(message, inner);
    }
}

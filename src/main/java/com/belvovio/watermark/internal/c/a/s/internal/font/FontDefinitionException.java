/*
 * An ApplicationException subtype with constructors taking nothing, a message, or a message plus a
 * runtime exception passed on as the inner cause.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

class FontDefinitionException extends ApplicationException {
    public FontDefinitionException() {
    }

    public FontDefinitionException(String message) {
        super(message);
    }

    public FontDefinitionException(String message, RuntimeException inner) {
        super(message, inner);
    }
}

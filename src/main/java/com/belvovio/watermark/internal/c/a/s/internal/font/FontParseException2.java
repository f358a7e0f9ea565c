/*
 * A font parsing error, thrown for example by the Type 1 subsetter when the char strings data ends
 * early.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontParseException2 extends FontException {
    public FontParseException2() {
        super();
    }

    public FontParseException2(String message) {
        super(message);
    }

    public FontParseException2(String message, RuntimeException inner) {
        super(message, inner);
    }
}

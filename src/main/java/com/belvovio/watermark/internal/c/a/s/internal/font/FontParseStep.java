/*
 * Exception subtype of FontParseException adding no state or behavior.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontParseStep extends FontParseException {
    public FontParseStep() {
    }
}

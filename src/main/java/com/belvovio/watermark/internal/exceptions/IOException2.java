/*
 * Subclass of InvalidFormatException whose constructors pass nothing, a message, or a message and
 * cause upward.
 */
package com.belvovio.watermark.internal.exceptions;

public class IOException2 extends InvalidFormatException {
    public IOException2() {
    }
    public IOException2(String message) {
        super(message);
    }
    public IOException2(String message, Throwable cause) {
        super(message, cause);
    }
}

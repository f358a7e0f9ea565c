package com.belvovio.watermark.internal.c.a.s.internal.validation;

/**
 * Checks a text before a record takes it.
 */
public final class TextValidator {
    private TextValidator() {
    }

    /**
     * A text is taken when it is present; a missing text is refused.
     */
    public static boolean isValid(String text) {
        return text != null;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.validation;

/**
 * The message of a check that failed: why a setting is not supported where it is used.
 */
public class ValidationMessage {
    private final String text;

    public ValidationMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}

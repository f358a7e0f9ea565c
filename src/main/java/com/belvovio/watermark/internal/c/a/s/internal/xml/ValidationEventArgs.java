package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * What schema validation reports (.NET ValidationEventArgs): the message of an error or warning.
 */
public class ValidationEventArgs {
    private final String message;

    public ValidationEventArgs(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

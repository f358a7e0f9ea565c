/*
 * Unchecked exception that keeps the exception it was given in a private field.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class LoadException extends RuntimeException {
    private Exception exception;

    public LoadException(Exception exception) {
        this.exception = exception;
    }

}

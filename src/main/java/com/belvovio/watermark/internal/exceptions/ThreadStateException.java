/*
 * System exception carrying either the fixed text "Thread State Error" or a caller's message.
 */
package com.belvovio.watermark.internal.exceptions;

public class ThreadStateException extends SystemException {

    public ThreadStateException() {
        super("Thread State Error");
    }

    public ThreadStateException(String message) {
        super(message);
    }
}

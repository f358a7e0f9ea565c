/*
 * System exception carrying either the fixed text "Thread interrupted" or a caller's message.
 */
package com.belvovio.watermark.internal.exceptions;

public class ThreadInterruptedException extends SystemException {

    public ThreadInterruptedException() {
        super("Thread interrupted");
    }

    public ThreadInterruptedException(String message) {
        super(message);
    }
}

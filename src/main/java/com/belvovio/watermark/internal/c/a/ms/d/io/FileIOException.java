/*
 * Base I/O exception for the end-of-stream, file-not-found and path-not-found exceptions in this
 * package, with a default message.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.exceptions.SystemException;

public class FileIOException extends SystemException {
    public FileIOException() {
        super("I/O error occurred.");
    }

    public FileIOException(String message) {
        super(message);
    }

    public FileIOException(String message, Throwable inner) {
        super(message, inner);
    }
}

/*
 * Thrown when a path's directory part is absent, as FileHelper.delete does before deleting.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

public class PathNotFoundException extends FileIOException {
    public PathNotFoundException() {
        super("Attempted to access a path that is not on the disk.");
    }

    public PathNotFoundException(String message) {
        super(message);
    }
}

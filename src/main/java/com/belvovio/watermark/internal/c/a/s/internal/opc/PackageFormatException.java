package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * Thrown when a stream is not a readable Open Packaging Conventions package (ECMA-376 Part 2): not
 * a ZIP archive, or without a readable [Content_Types].xml or relationships part.
 */
public class PackageFormatException extends RuntimeException {
    public PackageFormatException(String message) {
        super(message);
    }

    public PackageFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Signals reading past the end; BinaryReader throws it when its stream returns zero bytes early.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

public class EndOfStreamException extends FileIOException {
    public EndOfStreamException() {
        super("Attempted to read past the end of the stream.");
    }

    public EndOfStreamException(String message) {
        super(message);
    }
}

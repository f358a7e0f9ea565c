/*
 * Argument exception that can also hold the byte array and offset involved in a failure.
 */
package com.belvovio.watermark.internal.exceptions;

public final class ByteRangeArgumentException extends ArgumentException {

    private byte[] bytes;
    private int offset;

    public ByteRangeArgumentException() {
        this("Value does not fall within the expected range.");
    }

    public ByteRangeArgumentException(String message) {
        super(message);
        // An offset of -1 marks that no byte position was given; the no-argument constructor also
        // ends here.
        this.offset = -1;
    }

    public ByteRangeArgumentException(String message, byte[] bytes, int offset) {
        super(message);
        this.bytes = bytes;
        this.offset = offset;
    }
}

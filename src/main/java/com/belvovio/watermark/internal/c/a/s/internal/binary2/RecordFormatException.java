package com.belvovio.watermark.internal.c.a.s.internal.binary2;

/**
 * Thrown when a record does not have the expected tag or reserved values.
 */
@SuppressWarnings("serial")
public class RecordFormatException extends RecordBaseException {

    /**
     * The tag and reserved-value checks in these records throw it through this constructor,
     * without a message.
     */
    public RecordFormatException() {
        super();
    }

    public RecordFormatException(String message) {
        super(message);
    }

    public RecordFormatException(String message, RuntimeException exception) {
        super(message, exception);
    }
}

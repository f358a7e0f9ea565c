package com.belvovio.watermark.internal.chart.layout;

/**
 * A presentation file whose structure cannot be read: a malformed or wrongly encrypted package. It
 * is a read error, so handlers for PresentationReadException also catch it.
 */
public class FileCorruptedException extends PresentationReadException {

    public FileCorruptedException(String message) {
        super(message);
    }
}

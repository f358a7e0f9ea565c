package com.belvovio.watermark.internal.c.a.pd.internal.cadexceptions;

/**
 * A drawing file of a version an exporter can't take.
 */
public class IncompatibleFileException extends RuntimeException {
    public IncompatibleFileException(String message) {
        super(message);
    }
}

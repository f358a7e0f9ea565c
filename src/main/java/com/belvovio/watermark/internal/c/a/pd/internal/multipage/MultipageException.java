package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

/**
 * A multi-page image cannot do what was asked (no page, a page of another image, an empty stream).
 */
public class MultipageException extends RuntimeException {
    public MultipageException(String message) {
        super(message);
    }
}

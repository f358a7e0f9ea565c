package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

/**
 * DXF data that does not read as the DXF reference lays it out.
 */
public class DxfException extends RuntimeException {
    public DxfException(String message) {
        super(message);
    }
}

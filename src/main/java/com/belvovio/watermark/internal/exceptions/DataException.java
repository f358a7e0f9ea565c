package com.belvovio.watermark.internal.exceptions;

/** Thrown on data that breaks the rules of its format. */
public class DataException extends SystemException {
    public DataException(String message) {
        super(message);
    }
}

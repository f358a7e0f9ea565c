package com.belvovio.watermark.internal.rtf.writer;

public class LoadException extends RuntimeException {
    public LoadException(Exception p0) {
    }

}

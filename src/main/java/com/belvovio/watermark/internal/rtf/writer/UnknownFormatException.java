package com.belvovio.watermark.internal.rtf.writer;

public class UnknownFormatException extends RuntimeException {
    public UnknownFormatException(String p0) {
    }

}

/*
 * Unchecked exception keeping its string in a field rather than as its message.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class UnknownFormatException extends RuntimeException {
    private String string;

    public UnknownFormatException(String string) {
        this.string = string;
    }

}

package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling;

/** The bytes of a stored block with the outcome of reading them: error code 0 and no message when read. */
public class StringPair {
    public final byte[] data;
    public final int errorCode;
    public final String errorMessage;

    public StringPair(byte[] data, int errorCode, String errorMessage) {
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

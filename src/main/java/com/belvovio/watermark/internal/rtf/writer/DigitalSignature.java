package com.belvovio.watermark.internal.rtf.writer;

public class DigitalSignature {
    private byte[] invalidImageBytes;
    private boolean valid;
    private byte[] validImageBytes;

    public byte[] getInvalidImageBytes() {
        return invalidImageBytes;
    }

    public byte[] getValidImageBytes() {
        return validImageBytes;
    }

    public boolean isValid() {
        return valid;
    }
}

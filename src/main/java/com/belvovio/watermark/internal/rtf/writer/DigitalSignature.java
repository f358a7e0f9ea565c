package com.belvovio.watermark.internal.rtf.writer;

public class DigitalSignature {
    private Object invalidImageBytes;
    private Object valid;
    private Object validImageBytes;

    public Object getInvalidImageBytes() {
        return invalidImageBytes;
    }

    public Object getValidImageBytes() {
        return validImageBytes;
    }

    public Object isValid() {
        return valid;
    }
}

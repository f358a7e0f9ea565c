package com.belvovio.watermark.internal.rtf.writer;

public class Attributes {
    public Object clear() {
        return null;
    }

    public Object copyFrom(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class RunProperties extends com.belvovio.watermark.internal.rtf.writer.ParagraphPropertyList {
    private boolean empty;

    public com.belvovio.watermark.internal.rtf.writer.RunProperties deepClone() {
        return null;
    }

    public boolean isEmpty() {
        return empty;
    }

    public Object mergeFrom(com.belvovio.watermark.internal.rtf.writer.CharacterProperties value) {
        return null;
    }
}

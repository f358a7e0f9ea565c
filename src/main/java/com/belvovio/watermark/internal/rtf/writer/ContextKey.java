package com.belvovio.watermark.internal.rtf.writer;

public class ContextKey {
    public ContextKey(com.belvovio.watermark.internal.rtf.writer.CharacterContext p0) {
    }

}

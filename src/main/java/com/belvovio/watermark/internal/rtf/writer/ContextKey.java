package com.belvovio.watermark.internal.rtf.writer;

public class ContextKey {
    private com.belvovio.watermark.internal.rtf.writer.CharacterContext characterContext;

    public ContextKey(com.belvovio.watermark.internal.rtf.writer.CharacterContext characterContext) {
        this.characterContext = characterContext;
    }

}

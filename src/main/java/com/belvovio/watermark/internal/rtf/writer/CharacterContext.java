package com.belvovio.watermark.internal.rtf.writer;

public class CharacterContext {
    public com.belvovio.watermark.internal.rtf.writer.DocumentCache documentCache;

}

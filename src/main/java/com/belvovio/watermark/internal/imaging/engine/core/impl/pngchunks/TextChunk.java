package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/** The tEXt chunk: a keyword and its text, both Latin-1 (ISO/IEC 15948, 11.3.4.3). */
public class TextChunk extends PngChunk {
    private String keyword;
    private String text;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String value) {
        keyword = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }
}

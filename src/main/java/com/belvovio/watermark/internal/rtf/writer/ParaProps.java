package com.belvovio.watermark.internal.rtf.writer;

public class ParaProps {
    private int hangingOffset;
    private int leftIndent;

    public Object applyProperties(com.belvovio.watermark.internal.rtf.writer.ParagraphProperties value) {
        return null;
    }

    public int getHangingOffset() {
        return hangingOffset;
    }

    public int getLeftIndent() {
        return leftIndent;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class CharReplacement extends com.belvovio.watermark.internal.rtf.writer.BrushTransform {
    private Object charValue;
    private Object keyword;

    public CharReplacement(char p0, String p1, boolean p2) {
    }

    public Object getChar() {
        return charValue;
    }

    public Object getKeyword() {
        return keyword;
    }

    public boolean needsSpace() {
        return false;
    }
}

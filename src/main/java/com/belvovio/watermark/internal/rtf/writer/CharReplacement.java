package com.belvovio.watermark.internal.rtf.writer;

public class CharReplacement {
    private Object charValue;
    private Object keyword;

    public Object getChar() {
        return charValue;
    }

    public Object getKeyword() {
        return keyword;
    }

    public Object needsSpace() {
        return null;
    }
}

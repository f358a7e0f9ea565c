package com.belvovio.watermark.internal.util;

public class TextRunSegment {
    private boolean bidi;
    private Object languageCode;
    private Object text;

    public Object getLanguageCode() {
        return languageCode;
    }

    public Object getText() {
        return text;
    }

    public boolean isBidi() {
        return bidi;
    }
}

package com.belvovio.watermark.internal.util;

public class TextRunSegment {
    private Object bidi;
    private Object languageCode;
    private Object text;

    public Object getLanguageCode() {
        return languageCode;
    }

    public Object getText() {
        return text;
    }

    public Object isBidi() {
        return bidi;
    }
}

package com.belvovio.watermark.internal.util;

public class TextRunSegment {
    private boolean bidi;
    private Object languageCode;
    private String text;

    public Object getLanguageCode() {
        return languageCode;
    }

    public String getText() {
        return text;
    }

    public boolean isBidi() {
        return bidi;
    }
}

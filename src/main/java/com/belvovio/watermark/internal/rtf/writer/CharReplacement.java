package com.belvovio.watermark.internal.rtf.writer;

public class CharReplacement {
    private Object charValue;
    private boolean booleanValue;
    private char charValue;
    private String string;

    public CharReplacement(char charValue, String string, boolean booleanValue) {
        this.charValue = charValue;
        this.string = string;
        this.booleanValue = booleanValue;
    }

    public Object getChar() {
        return charValue;
    }

}

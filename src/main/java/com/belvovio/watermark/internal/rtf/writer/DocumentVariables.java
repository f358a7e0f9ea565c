package com.belvovio.watermark.internal.rtf.writer;

public class DocumentVariables {
    public Object add(String string, String string1) {
        return null;
    }
}

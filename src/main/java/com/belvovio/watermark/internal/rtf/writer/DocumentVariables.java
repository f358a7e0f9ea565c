package com.belvovio.watermark.internal.rtf.writer;

public class DocumentVariables {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(String string, String string1) {
        return null;
    }
}

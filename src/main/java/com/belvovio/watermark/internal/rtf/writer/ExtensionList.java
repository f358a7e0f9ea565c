package com.belvovio.watermark.internal.rtf.writer;

public class ExtensionList {
    public Object add(String string, Object object) {
        return null;
    }
}

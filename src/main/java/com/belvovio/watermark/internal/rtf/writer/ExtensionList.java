package com.belvovio.watermark.internal.rtf.writer;

public class ExtensionList {
    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(String string, Object object) {
        return null;
    }
}

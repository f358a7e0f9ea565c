package com.belvovio.watermark.internal.rtf.writer;

public class PageSetupData {
    public Object deepClone() {
        return null;
    }
}

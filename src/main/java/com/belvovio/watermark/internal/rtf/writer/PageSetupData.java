package com.belvovio.watermark.internal.rtf.writer;

public class PageSetupData extends com.belvovio.watermark.internal.rtf.writer.ThemeFontSettings {
    public com.belvovio.watermark.internal.rtf.writer.PageSetupData deepClone() {
        return null;
    }
}

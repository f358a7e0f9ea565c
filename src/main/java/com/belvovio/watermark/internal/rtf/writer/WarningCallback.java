package com.belvovio.watermark.internal.rtf.writer;

public class WarningCallback {
    public Object warning(com.belvovio.watermark.internal.rtf.writer.FormatType23 value) {
        return null;
    }

    public Object warning(com.belvovio.watermark.internal.rtf.writer.WarningInfo value) {
        return null;
    }
}

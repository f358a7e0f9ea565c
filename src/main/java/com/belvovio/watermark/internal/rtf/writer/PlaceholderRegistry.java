package com.belvovio.watermark.internal.rtf.writer;

public class PlaceholderRegistry {
    public com.belvovio.watermark.internal.rtf.writer.DocPart createPlaceholder(com.belvovio.watermark.internal.rtf.writer.ContentControl contentControl, boolean booleanValue) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.DocPart findForSdtType(int value) {
        return null;
    }

    public Object register(com.belvovio.watermark.internal.rtf.writer.ContentControl value) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class FormatType51 {
    public Object apply(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.LoadOptions loadOptions) {
        return null;
    }
}

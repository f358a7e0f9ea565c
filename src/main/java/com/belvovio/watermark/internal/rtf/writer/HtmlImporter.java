package com.belvovio.watermark.internal.rtf.writer;

public class HtmlImporter {
    public Object convertHtmlString(String string, com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder, com.belvovio.watermark.internal.rtf.writer.HtmlOptions htmlOptions, com.belvovio.watermark.internal.rtf.writer.DocumentLayout documentLayout) {
        return null;
    }

    public Object read(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.util.Charset charset, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        return null;
    }
}

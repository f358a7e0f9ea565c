package com.belvovio.watermark.internal.rtf.writer;

public class HtmlImporter {
    public HtmlImporter(com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet p0, int p1, com.belvovio.watermark.internal.rtf.writer.HtmlImporterContext p2) {
    }

    public Object convertHtmlString(String string, com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder, com.belvovio.watermark.internal.rtf.writer.HtmlOptions htmlOptions, com.belvovio.watermark.internal.rtf.writer.DocumentLayout documentLayout) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.util.Charset charset, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class CustomXmlReader {
    public static com.belvovio.watermark.internal.rtf.writer.LayoutSpan create() {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.CustomXmlReader forContent(com.belvovio.watermark.internal.rtf.writer.TableFormat value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.CustomXmlReader forCustomXmlPart() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public Object readCustomXml(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}

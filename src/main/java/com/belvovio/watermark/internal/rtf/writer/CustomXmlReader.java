package com.belvovio.watermark.internal.rtf.writer;

public class CustomXmlReader {
    public static Object create() {
        return null;
    }

    public static Object forContent(com.belvovio.watermark.internal.rtf.writer.TableFormat value) {
        return null;
    }

    public static Object forCustomXmlPart() {
        return null;
    }

    public Object read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public Object readCustomXml(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class SchemaReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader, Object object) {
        return null;
    }
}

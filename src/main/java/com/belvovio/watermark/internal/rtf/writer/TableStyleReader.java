package com.belvovio.watermark.internal.rtf.writer;

public class TableStyleReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CellFormat cellFormat) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class TableStyleReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CellFormat cellFormat) {
        return null;
    }
}

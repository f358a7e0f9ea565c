package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphRunsReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.TableFormat tableFormat) {
        return null;
    }
}

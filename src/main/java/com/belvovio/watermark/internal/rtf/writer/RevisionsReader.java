package com.belvovio.watermark.internal.rtf.writer;

public class RevisionsReader {
    public static Object readSectionRevision(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.SectionProperties sectionProperties) {
        return null;
    }
}

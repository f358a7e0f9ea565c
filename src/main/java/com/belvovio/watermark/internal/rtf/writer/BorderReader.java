package com.belvovio.watermark.internal.rtf.writer;

public class BorderReader {
    public static Object readAnnotation(com.belvovio.watermark.internal.rtf.writer.SectionProperties sectionProperties, com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext) {
        return null;
    }

    public static Object readAnnotation(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.ParagraphProperties2 paragraphProperties2, com.belvovio.watermark.internal.rtf.writer.RunProperties runProperties) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.CellFormatter readComment(com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext) {
        return null;
    }

    public static Object readListAnnotation(com.belvovio.watermark.internal.rtf.writer.ParagraphProperties2 paragraphProperties2, com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader) {
        return null;
    }
}

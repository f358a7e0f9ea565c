package com.belvovio.watermark.internal.rtf.writer;

public class NumberingReader {
    public static Object readDeletion(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readInsertion(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readInsertion(com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader, com.belvovio.watermark.internal.rtf.writer.ParagraphProperties2 paragraphProperties2) {
        return null;
    }

    public static Object readMove(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, boolean booleanValue) {
        return null;
    }

    public static Object readMoveRangeEnd(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, boolean booleanValue) {
        return null;
    }

    public static Object readMoveRangeStart(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, boolean booleanValue) {
        return null;
    }

    public static Object readNumbering(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static Object readNumberingChange(com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader, com.belvovio.watermark.internal.rtf.writer.ParagraphProperties2 paragraphProperties2) {
        return null;
    }

    public static Object readNumberingLevel(com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static Object readNumberingValue(com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static Object readParagraphPropertiesChange(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.ParagraphProperties2 paragraphProperties2, com.belvovio.watermark.internal.rtf.writer.RunProperties runProperties) {
        return null;
    }

    public static Object readRangeEnd(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, boolean booleanValue) {
        return null;
    }

    public static Object readRangeStart(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, boolean booleanValue) {
        return null;
    }

    public static Object readRevision(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties, boolean booleanValue) {
        return null;
    }

    public static Object readRevision(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.TableFormat tableFormat, int intValue) {
        return null;
    }

    public static Object readTrPrChange(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.TableFormat tableFormat) {
        return null;
    }
}

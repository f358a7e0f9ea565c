package com.belvovio.watermark.internal.rtf.writer;

public class ContentReader {
    public static Object readFonts(com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static Object readRunChild(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.RunProperties runProperties) {
        return null;
    }

    public static Object readRunProperties(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }

    public static Object readRunProperties(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.RunProperties runProperties) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class FieldCharReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }
}

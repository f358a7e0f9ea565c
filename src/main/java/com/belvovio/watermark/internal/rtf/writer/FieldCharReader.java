package com.belvovio.watermark.internal.rtf.writer;

public class FieldCharReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.CharacterProperties characterProperties) {
        return null;
    }
}

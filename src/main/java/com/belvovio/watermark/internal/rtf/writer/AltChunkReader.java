package com.belvovio.watermark.internal.rtf.writer;

public class AltChunkReader {
    public static Object read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readAltChunk(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}

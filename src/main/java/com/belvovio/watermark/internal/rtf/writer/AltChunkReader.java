package com.belvovio.watermark.internal.rtf.writer;

public class AltChunkReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }

    public static Object readAltChunk(com.belvovio.watermark.internal.rtf.writer.WordWriterContext value) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class BinaryProbe {
    public static boolean tryRead(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        return false;
    }
}

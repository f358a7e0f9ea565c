package com.belvovio.watermark.internal.rtf.writer;

public class SceneReader {
    public static Object readProps3d(com.belvovio.watermark.internal.rtf.writer.PartReader partReader, com.belvovio.watermark.internal.rtf.writer.ElementScope elementScope) {
        return null;
    }

    public static Object readScene3d(com.belvovio.watermark.internal.rtf.writer.PartReader partReader, com.belvovio.watermark.internal.rtf.writer.ElementScope elementScope) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelUpdater {
    public static Object update(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class StoryReader {
    public static com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.NoteSeparator noteSeparator) {
        return null;
    }

    public static Object readStory(com.belvovio.watermark.internal.rtf.writer.WordWriterContext wordWriterContext, com.belvovio.watermark.internal.rtf.writer.HeaderFooter headerFooter) {
        return null;
    }
}

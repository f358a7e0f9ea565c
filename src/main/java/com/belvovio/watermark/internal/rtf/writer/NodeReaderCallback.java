package com.belvovio.watermark.internal.rtf.writer;

public interface NodeReaderCallback {
    com.belvovio.watermark.internal.rtf.writer.XmlReader getReader();

    com.belvovio.watermark.internal.rtf.writer.WordWriterContext getWriter();
}

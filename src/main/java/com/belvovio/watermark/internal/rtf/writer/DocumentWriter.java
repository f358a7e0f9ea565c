package com.belvovio.watermark.internal.rtf.writer;

public interface DocumentWriter {
    com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.rtf.writer.ImageSource value) throws Exception;
}

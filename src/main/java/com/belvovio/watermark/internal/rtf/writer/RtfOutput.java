package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where RTF text is written to.
 */
interface RtfOutput
{
    void write(String text) throws Exception;

    void write(char c) throws Exception;

    void flush() throws Exception;
}

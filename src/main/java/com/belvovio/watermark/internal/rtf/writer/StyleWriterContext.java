package com.belvovio.watermark.internal.rtf.writer;

public class StyleWriterContext extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

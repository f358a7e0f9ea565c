package com.belvovio.watermark.internal.rtf.writer;

public class StyleWriterContext implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

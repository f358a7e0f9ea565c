package com.belvovio.watermark.internal.rtf.writer;

public class HtmlExporter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

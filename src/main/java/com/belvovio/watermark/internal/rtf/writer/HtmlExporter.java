package com.belvovio.watermark.internal.rtf.writer;

public class HtmlExporter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

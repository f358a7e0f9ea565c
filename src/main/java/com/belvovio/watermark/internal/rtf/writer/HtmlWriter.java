package com.belvovio.watermark.internal.rtf.writer;

public class HtmlWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

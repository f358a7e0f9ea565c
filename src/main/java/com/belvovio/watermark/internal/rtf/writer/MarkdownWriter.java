package com.belvovio.watermark.internal.rtf.writer;

public class MarkdownWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

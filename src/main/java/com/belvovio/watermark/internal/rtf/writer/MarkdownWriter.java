package com.belvovio.watermark.internal.rtf.writer;

public class MarkdownWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

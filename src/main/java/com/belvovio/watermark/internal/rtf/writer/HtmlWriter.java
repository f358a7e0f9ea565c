package com.belvovio.watermark.internal.rtf.writer;

public class HtmlWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

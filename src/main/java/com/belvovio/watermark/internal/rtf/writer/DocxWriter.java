package com.belvovio.watermark.internal.rtf.writer;

public class DocxWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

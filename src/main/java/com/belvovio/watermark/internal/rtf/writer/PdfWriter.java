package com.belvovio.watermark.internal.rtf.writer;

public class PdfWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

package com.belvovio.watermark.internal.rtf.writer;

public class PdfWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

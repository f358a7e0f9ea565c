package com.belvovio.watermark.internal.rtf.writer;

public class RtfDocumentWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

package com.belvovio.watermark.internal.rtf.writer;

public class OdtWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

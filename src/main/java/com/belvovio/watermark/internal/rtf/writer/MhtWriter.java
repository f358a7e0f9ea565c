package com.belvovio.watermark.internal.rtf.writer;

public class MhtWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

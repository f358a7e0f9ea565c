package com.belvovio.watermark.internal.rtf.writer;

public class DocWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

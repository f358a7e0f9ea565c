package com.belvovio.watermark.internal.rtf.writer;

public class DocxWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

package com.belvovio.watermark.internal.rtf.writer;

public class EpubWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

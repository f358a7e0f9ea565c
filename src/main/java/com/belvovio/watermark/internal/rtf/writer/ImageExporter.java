package com.belvovio.watermark.internal.rtf.writer;

public class ImageExporter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

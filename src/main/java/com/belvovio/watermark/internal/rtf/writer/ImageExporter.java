package com.belvovio.watermark.internal.rtf.writer;

public class ImageExporter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

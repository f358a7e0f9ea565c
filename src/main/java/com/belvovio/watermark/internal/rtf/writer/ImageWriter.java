package com.belvovio.watermark.internal.rtf.writer;

public class ImageWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

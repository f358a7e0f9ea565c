package com.belvovio.watermark.internal.rtf.writer;

public class ImageFormatWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

package com.belvovio.watermark.internal.rtf.writer;

public class ImageFormatWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

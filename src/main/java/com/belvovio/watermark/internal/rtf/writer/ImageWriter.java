package com.belvovio.watermark.internal.rtf.writer;

public class ImageWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

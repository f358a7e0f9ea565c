package com.belvovio.watermark.internal.rtf.writer;

public class MhtWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

package com.belvovio.watermark.internal.rtf.writer;

public class DocWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

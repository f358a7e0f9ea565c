package com.belvovio.watermark.internal.rtf.writer;

public class OdtWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

package com.belvovio.watermark.internal.rtf.writer;

public interface DocumentExporter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

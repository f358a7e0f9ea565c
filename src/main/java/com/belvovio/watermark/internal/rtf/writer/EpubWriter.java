package com.belvovio.watermark.internal.rtf.writer;

public class EpubWriter extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

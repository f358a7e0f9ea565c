package com.belvovio.watermark.internal.rtf.writer;

public class LabelBase extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

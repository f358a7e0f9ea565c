package com.belvovio.watermark.internal.rtf.writer;

public class LabelBase implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

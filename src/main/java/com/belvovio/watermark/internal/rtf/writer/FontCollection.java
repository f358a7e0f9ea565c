package com.belvovio.watermark.internal.rtf.writer;

public class FontCollection extends com.belvovio.watermark.internal.rtf.writer.FontTable {
}

package com.belvovio.watermark.internal.rtf.writer;

public class EmptyFill extends com.belvovio.watermark.internal.rtf.writer.Fill {
}

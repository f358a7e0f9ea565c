package com.belvovio.watermark.internal.rtf.writer;

public class DefaultOutputSink extends com.belvovio.watermark.internal.rtf.writer.OutputSink {
}

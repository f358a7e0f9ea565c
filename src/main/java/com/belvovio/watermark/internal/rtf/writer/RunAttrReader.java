package com.belvovio.watermark.internal.rtf.writer;

public interface RunAttrReader {
}

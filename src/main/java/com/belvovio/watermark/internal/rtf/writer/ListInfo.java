package com.belvovio.watermark.internal.rtf.writer;

public class ListInfo implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

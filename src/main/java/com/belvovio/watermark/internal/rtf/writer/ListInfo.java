package com.belvovio.watermark.internal.rtf.writer;

public class ListInfo extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
}

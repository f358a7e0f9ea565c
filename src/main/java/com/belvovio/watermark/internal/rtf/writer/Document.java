package com.belvovio.watermark.internal.rtf.writer;

public class Document extends com.belvovio.watermark.internal.rtf.writer.DocumentContext {

}

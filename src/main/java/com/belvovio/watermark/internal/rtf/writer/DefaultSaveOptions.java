package com.belvovio.watermark.internal.rtf.writer;

public class DefaultSaveOptions extends com.belvovio.watermark.internal.rtf.writer.SaveOptions {
}

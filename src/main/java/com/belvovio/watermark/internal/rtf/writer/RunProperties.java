package com.belvovio.watermark.internal.rtf.writer;

public class RunProperties extends com.belvovio.watermark.internal.rtf.writer.ParagraphPropertyList {

}

package com.belvovio.watermark.internal.rtf.writer;

public class LayoutSpan extends com.belvovio.watermark.internal.rtf.writer.SectionBlock {

}

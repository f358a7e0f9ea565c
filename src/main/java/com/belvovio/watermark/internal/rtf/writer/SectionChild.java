package com.belvovio.watermark.internal.rtf.writer;

public class SectionChild extends com.belvovio.watermark.internal.rtf.writer.BlockElement {

}

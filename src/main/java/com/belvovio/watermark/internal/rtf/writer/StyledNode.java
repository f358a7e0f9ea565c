package com.belvovio.watermark.internal.rtf.writer;

public class StyledNode extends com.belvovio.watermark.internal.rtf.writer.Container {

}

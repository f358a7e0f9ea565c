package com.belvovio.watermark.internal.rtf.writer;

public class Run extends com.belvovio.watermark.internal.rtf.writer.RtfNode {

}

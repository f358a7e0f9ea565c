package com.belvovio.watermark.internal.rtf.writer;

public class CellFormatter extends com.belvovio.watermark.internal.rtf.writer.RtfNode {

}

package com.belvovio.watermark.internal.rtf.writer;

public class ListLabelValue extends com.belvovio.watermark.internal.rtf.writer.ListLabelNumber {

}

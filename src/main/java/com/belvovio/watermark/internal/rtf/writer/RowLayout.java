package com.belvovio.watermark.internal.rtf.writer;

public class RowLayout {
    public com.belvovio.watermark.internal.rtf.writer.CellPart element;

}

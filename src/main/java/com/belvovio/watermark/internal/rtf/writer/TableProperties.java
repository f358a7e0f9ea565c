package com.belvovio.watermark.internal.rtf.writer;

public class TableProperties extends com.belvovio.watermark.internal.rtf.writer.CellFormat {

}

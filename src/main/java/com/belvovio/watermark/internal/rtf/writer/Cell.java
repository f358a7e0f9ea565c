package com.belvovio.watermark.internal.rtf.writer;

public class Cell extends com.belvovio.watermark.internal.rtf.writer.CellPart {

}

package com.belvovio.watermark.internal.rtf.writer;

public class CellBorders {
    public CellBorders(com.belvovio.watermark.internal.rtf.writer.TableCell2 p0) {
    }

}

package com.belvovio.watermark.internal.rtf.writer;

public class CellBorders {
    private com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2;

    public CellBorders(com.belvovio.watermark.internal.rtf.writer.TableCell2 tableCell2) {
        this.tableCell2 = tableCell2;
    }

}

package com.belvovio.watermark.internal.rtf.writer;

public class RowBuilder {
    public RowBuilder(int p0) {
    }

    public Object addBorders(Object object, Object object1, Object object2, Object object3, Object object4) {
        return null;
    }

    public Object addCell(com.belvovio.watermark.internal.util.BrushTransform brushTransform, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo2, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo3, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo4, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo5, com.belvovio.watermark.internal.rtf.writer.BorderInfo borderInfo6, int intValue) {
        return null;
    }

    public Object flush(com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder value) {
        return null;
    }

    public Object newRow() {
        return null;
    }

    public Object offset(float floatValue, float floatValue1) {
        return null;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class OutputSink {
    public Object beginPage(Object object, com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder cellStyleBuilder) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.LayoutElement2 value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.MergedCellLayout value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.RowLayout value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.ShapeBox value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.ShapeGroup value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.TableLayout value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.MergedCellLayout value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.RowLayout value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.ShapeBox value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.ShapeGroup value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.TableLayout value) {
        return null;
    }

    public Object leaveElement() {
        return null;
    }
}

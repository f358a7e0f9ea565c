package com.belvovio.watermark.internal.rtf.writer;

public class BorderHelper {
    public BorderHelper(com.belvovio.watermark.internal.rtf.writer.PageRenderer p0) {
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.LineBreakLayout value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.MergedCellLayout value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.RowLayout value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.ShapeGroup value) {
        return null;
    }

    public Object enter(com.belvovio.watermark.internal.rtf.writer.TableLayout value) {
        return null;
    }

    public Object enterSpan(com.belvovio.watermark.internal.rtf.writer.SpanLayout value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.MergedCellLayout value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.RowLayout value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.ShapeGroup value) {
        return null;
    }

    public Object leave(com.belvovio.watermark.internal.rtf.writer.TableLayout value) {
        return null;
    }

    public Object leaveSpan(com.belvovio.watermark.internal.rtf.writer.SpanLayout value) {
        return null;
    }
}

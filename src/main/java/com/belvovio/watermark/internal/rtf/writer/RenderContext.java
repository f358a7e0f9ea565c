package com.belvovio.watermark.internal.rtf.writer;

public class RenderContext {
    private com.belvovio.watermark.internal.rtf.writer.ColumnOutline columnOutline;
    private com.belvovio.watermark.internal.rtf.writer.FooterOutline footerOutline;
    private com.belvovio.watermark.internal.rtf.writer.HeaderOutline headerOutline;
    private com.belvovio.watermark.internal.rtf.writer.LineOutline lineOutline;
    private com.belvovio.watermark.internal.rtf.writer.PageOutline pageOutline;
    private com.belvovio.watermark.internal.rtf.writer.RenderOptions renderOptions;
    private com.belvovio.watermark.internal.rtf.writer.RevisionDisplay revisionDisplay;

    public com.belvovio.watermark.internal.rtf.writer.ColumnOutline getColumnOutline() {
        return columnOutline;
    }

    public com.belvovio.watermark.internal.rtf.writer.FooterOutline getFooterOutline() {
        return footerOutline;
    }

    public com.belvovio.watermark.internal.rtf.writer.HeaderOutline getHeaderOutline() {
        return headerOutline;
    }

    public com.belvovio.watermark.internal.rtf.writer.LineOutline getLineOutline() {
        return lineOutline;
    }

    public com.belvovio.watermark.internal.rtf.writer.PageOutline getPageOutline() {
        return pageOutline;
    }

    public com.belvovio.watermark.internal.rtf.writer.RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public com.belvovio.watermark.internal.rtf.writer.RevisionDisplay getRevisionDisplay() {
        return revisionDisplay;
    }
}

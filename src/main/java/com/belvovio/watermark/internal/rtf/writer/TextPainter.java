package com.belvovio.watermark.internal.rtf.writer;

public class TextPainter {
    public TextPainter(com.belvovio.watermark.internal.rtf.writer.CellStyleBuilder p0, com.belvovio.watermark.internal.rtf.writer.OutputSink p1, com.belvovio.watermark.internal.rtf.writer.TextSettings p2, boolean p3) {
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.rtf.writer.CharacterLayout value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.rtf.writer.SpanLayout value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.rtf.writer.TextLayout value) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(com.belvovio.watermark.internal.rtf.writer.WhitespaceLayout value) {
        return null;
    }

    public Object addInline(com.belvovio.watermark.internal.rtf.writer.AnchorLayout value) {
        return null;
    }

    public Object addInline(com.belvovio.watermark.internal.rtf.writer.FieldLayout value) {
        return null;
    }

    public Object drawInline(com.belvovio.watermark.internal.rtf.writer.HyphenLayout value) {
        return null;
    }

    public Object drawInline(com.belvovio.watermark.internal.rtf.writer.SymbolLayout value) {
        return null;
    }

    public Object drawInline(com.belvovio.watermark.internal.rtf.writer.TabLayout value) {
        return null;
    }

    public Object drawObject(com.belvovio.watermark.internal.rtf.writer.ImageLayout value) {
        return null;
    }

    public Object endLine() {
        return null;
    }

    public Object endSpan() {
        return null;
    }
}

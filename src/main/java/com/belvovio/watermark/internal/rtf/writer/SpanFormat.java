package com.belvovio.watermark.internal.rtf.writer;

public class SpanFormat {
    private int alignment;
    private int charIndex;
    private int dataType;
    private com.belvovio.watermark.internal.rtf.writer.LayoutSpan formatContext;
    private com.belvovio.watermark.internal.rtf.writer.Span linkTarget;
    private com.belvovio.watermark.internal.rtf.writer.Span nextLinked;
    private com.belvovio.watermark.internal.rtf.writer.LayoutNode parent;
    private com.belvovio.watermark.internal.rtf.writer.Span prevLinked;
    private com.belvovio.watermark.internal.rtf.writer.CharacterFormat spanFormat;
    private int storedWidth;

    public int getAlignment() {
        return alignment;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public int getDataType() {
        return dataType;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutSpan getFormatContext() {
        return formatContext;
    }

    public com.belvovio.watermark.internal.rtf.writer.Span getLinkTarget() {
        return linkTarget;
    }

    public com.belvovio.watermark.internal.rtf.writer.Span getNextLinked() {
        return nextLinked;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutNode getParent() {
        return parent;
    }

    public com.belvovio.watermark.internal.rtf.writer.Span getPrevLinked() {
        return prevLinked;
    }

    public com.belvovio.watermark.internal.rtf.writer.CharacterFormat getSpanFormat() {
        return spanFormat;
    }

    public int getStoredWidth() {
        return storedWidth;
    }

    public boolean hasStoredWidth() {
        return false;
    }

    public Object setAlignment(int value) {
        return null;
    }

    public Object setCharIndex(int value) {
        return null;
    }

    public Object setDataType(int value) {
        return null;
    }

    public Object setFormatContext(com.belvovio.watermark.internal.rtf.writer.LayoutSpan value) {
        return null;
    }

    public Object setLinkTarget(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object setNextLinked(Object value) {
        return null;
    }

    public Object setNextLinked(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object setParent(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object setPrevLinked(Object value) {
        return null;
    }

    public Object setPrevLinked(com.belvovio.watermark.internal.rtf.writer.Span value) {
        return null;
    }

    public Object setSpanFormat(com.belvovio.watermark.internal.rtf.writer.CharacterFormat value) {
        return null;
    }

    public Object setStoredWidth(int value) {
        return null;
    }
}

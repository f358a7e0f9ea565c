package com.belvovio.watermark.internal.rtf.writer;

public class SpanFormat {
    private Object alignment;
    private int charIndex;
    private int dataType;
    private Object formatContext;
    private Object linkTarget;
    private Object nextLinked;
    private Object parent;
    private Object prevLinked;
    private Object spanFormat;
    private int storedWidth;

    public Object getAlignment() {
        return alignment;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public int getDataType() {
        return dataType;
    }

    public Object getFormatContext() {
        return formatContext;
    }

    public Object getLinkTarget() {
        return linkTarget;
    }

    public Object getNextLinked() {
        return nextLinked;
    }

    public Object getParent() {
        return parent;
    }

    public Object getPrevLinked() {
        return prevLinked;
    }

    public Object getSpanFormat() {
        return spanFormat;
    }

    public Object getStoredWidth() {
        return (Object) storedWidth;
    }

    public Object hasStoredWidth() {
        return (Object) storedWidth;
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

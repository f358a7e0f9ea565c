/*
 * Holds a span's layout data: alignment, character index, data type, layout context and character
 * format, plus its parent, link target and the previous and next linked spans. The members are
 * plain get and set pairs that make no checks. Only the stored width records whether it was ever
 * set. This lets hasStoredWidth tell an unset width apart from a stored width of 0.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class SpanFormat {
    private int alignment;
    private int charIndex;
    private int dataType;
    private com.belvovio.watermark.internal.rtf.writer.LayoutSpan formatContext;
    private com.belvovio.watermark.internal.rtf.writer.Span linkTarget;
    private com.belvovio.watermark.internal.rtf.writer.Span nextLinked;
    private com.belvovio.watermark.internal.rtf.writer.Span parent;
    private boolean storedWidthSet;
    private com.belvovio.watermark.internal.rtf.writer.Span prevLinked;
    private com.belvovio.watermark.internal.rtf.writer.CharacterFormat spanFormat;
    /**
     * Reads 0 until setStoredWidth runs, so call hasStoredWidth before trusting a 0 from
     * getStoredWidth.
     */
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

    public com.belvovio.watermark.internal.rtf.writer.Span getParent() {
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

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public void setCharIndex(int value) {
        this.charIndex = value;
    }

    public void setDataType(int value) {
        this.dataType = value;
    }

    public void setFormatContext(com.belvovio.watermark.internal.rtf.writer.LayoutSpan value) {
        this.formatContext = value;
    }

    public void setLinkTarget(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.linkTarget = value;
    }

    /**
     * Overload for callers that hold the span as an Object. The cast throws ClassCastException
     * unless the value is a Span or null. A null argument clears the link.
     */
    public void setNextLinked(Object value) {
        this.nextLinked = (com.belvovio.watermark.internal.rtf.writer.Span) (Object) value;
    }

    public void setNextLinked(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.nextLinked = value;
    }

    public void setParent(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.parent = value;
    }

    /**
     * Same as the Object overload of setNextLinked: any value that is not a Span or null throws
     * ClassCastException before the field changes.
     */
    public void setPrevLinked(Object value) {
        this.prevLinked = (com.belvovio.watermark.internal.rtf.writer.Span) (Object) value;
    }

    public void setPrevLinked(com.belvovio.watermark.internal.rtf.writer.Span value) {
        this.prevLinked = value;
    }

    public void setSpanFormat(com.belvovio.watermark.internal.rtf.writer.CharacterFormat value) {
        this.spanFormat = value;
    }

    public void setStoredWidth(int value) {
        this.storedWidth = value;
        // Marks the width as stored, even when the value is 0. Nothing resets the mark, so
        // hasStoredWidth stays true for this object once any width has been stored.
        this.storedWidthSet = true;
    }

    /**
     * Whether a width was stored for the span (the spacing after a run, worked out once).
     */
    public boolean hasStoredWidth() {
        return storedWidthSet;
    }
}

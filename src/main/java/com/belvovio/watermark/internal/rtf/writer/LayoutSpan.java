package com.belvovio.watermark.internal.rtf.writer;

/**
 * The span a fragment of text was split from, as the fragments keep it: they are spaced and
 * scaled as the whole span was.
 */
final class LayoutSpan {
    private final Span sourceSpan;
    private final int ownSpacing;
    private final int scale;
    private final boolean scaleInherited;
    private Span endSpan;

    private LayoutSpan(Span sourceSpan, int ownSpacing, int scale, boolean scaleInherited) {
        this.sourceSpan = sourceSpan;
        this.ownSpacing = ownSpacing;
        this.scale = scale;
        this.scaleInherited = scaleInherited;
    }

    /**
     * The format context of a span: its spacing and scale as its character context gives them.
     */
    static LayoutSpan create(Span span) throws Exception {
        CharacterContext context = span.getContext();
        int spacing = context == null ? 0 : context.getCharSpacing();
        int scale = context == null ? 100 : context.getScale();
        LayoutSpan result = new LayoutSpan(span, spacing, scale, context == null);
        span.setFormatContext(result);
        return result;
    }

    Span getSourceSpan() {
        return sourceSpan;
    }

    /**
     * The first fragment: the source span itself.
     */
    Span getStartSpan() {
        return sourceSpan;
    }

    /**
     * The last fragment split from the source span; the source span while it is whole.
     */
    Span getEndSpan() {
        return endSpan != null ? endSpan : sourceSpan;
    }

    void setEndSpan(Span value) {
        endSpan = value;
    }

    /**
     * The width of the fragments together, from the first to the last.
     */
    int getWidth() throws Exception {
        int width = 0;
        Span end = getEndSpan();
        for (Span span = sourceSpan; span != null; span = (Span) span.nextElement) {
            width += span.getWidth();
            if (span == end) {
                break;
            }
        }
        return width;
    }

    /**
     * The spacing the source span was made with.
     */
    int getOwnSpacing() {
        return ownSpacing;
    }

    /**
     * The spacing of the source span as it stands.
     */
    int getCharSpacing() throws Exception {
        return sourceSpan.getCharSpacing();
    }

    int getScale() {
        return scale;
    }

    /**
     * Whether the text keeps its width: a scale (w:w) of 100 percent.
     */
    boolean isUnscaled() {
        return scale == 100;
    }

    /**
     * Whether the fragments take the scale of their own context.
     */
    boolean isScaleInherited() {
        return scaleInherited;
    }
}

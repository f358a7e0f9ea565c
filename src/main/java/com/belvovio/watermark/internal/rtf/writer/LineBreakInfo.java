package com.belvovio.watermark.internal.rtf.writer;

/**
 * The line break after a span (Unicode UAX #14): a mandatory one (a line, page or column break,
 * the end of a paragraph), one the line may break at (after a space, a hyphen), or none.
 */
final class LineBreakInfo {
    static final LineBreakInfo NONE = new LineBreakInfo(false, false);
    static final LineBreakInfo ALLOWED = new LineBreakInfo(true, false);
    static final LineBreakInfo MANDATORY = new LineBreakInfo(true, true);

    private final boolean allowed;
    private final boolean mandatory;

    private LineBreakInfo(boolean allowed, boolean mandatory) {
        this.allowed = allowed;
        this.mandatory = mandatory;
    }

    boolean isAllowed() {
        return allowed;
    }

    boolean isMandatory() {
        return mandatory;
    }
}

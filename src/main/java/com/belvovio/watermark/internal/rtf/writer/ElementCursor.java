package com.belvovio.watermark.internal.rtf.writer;

/**
 * A place among the spans of a paragraph as the line breaker walks them: a character of a span
 * (or the span's end), between the span it started at and the span it stops before. It moves on
 * span by span, and back character by character. Its finders
 * walk spans one way or the other, through the element list or, where asked, through the links of
 * spans split apart (a span's linked neighbours).
 */
final class ElementCursor {
    private final Span start;
    private Span span;
    private Span end;
    private int index;

    ElementCursor(Span span, Span end) {
        this.start = span;
        this.span = span;
        this.end = end;
    }

    ElementCursor(ElementCursor other) {
        this.start = other.start;
        this.span = other.span;
        this.end = other.end;
        this.index = other.index;
    }

    Span getSpan() {
        return span;
    }

    Span getEnd() {
        return end;
    }

    /**
     * The place within the span: the offset of a character, the span's length at its end.
     */
    int getIndex() {
        return index;
    }

    /**
     * Back to the start of the span the cursor started at.
     */
    void rewind() {
        span = start;
        index = 0;
    }

    /**
     * Moves to the start or the end of a span.
     */
    void moveTo(Span target, boolean atEnd) {
        span = target;
        index = atEnd && target != null ? target.getLength() : 0;
    }

    /**
     * Moves to a character of a span.
     */
    void moveTo(Span target, int charIndex) {
        span = target;
        index = charIndex;
    }

    /**
     * Puts the cursor at a character of a span (the hyphenation finder starts its word there).
     */
    void reset(Span target, int charIndex) {
        moveTo(target, charIndex);
    }

    /**
     * Moves on to the start of the next span, as the line breaker fills a line span by span;
     * false at the end.
     */
    boolean moveNext() {
        if (span == null) {
            return false;
        }
        LayoutElement next = span.nextElement;
        if (!(next instanceof Span) || next == end) {
            index = span.getLength();
            return false;
        }
        span = (Span) next;
        index = 0;
        return true;
    }

    /**
     * Moves back by one character, to the last character of the previous span past the first (as
     * the line breaker looks back for a place to break); false at the start.
     */
    boolean movePrevious() {
        if (span == null) {
            return false;
        }
        if (index > 0) {
            index = Math.min(index, span.getLength()) - 1;
            if (index >= 0) {
                return true;
            }
            index = 0;
        }
        if (span == start || !(span.prevElement instanceof Span)) {
            return false;
        }
        span = (Span) span.prevElement;
        index = Math.max(0, span.getLength() - 1);
        return true;
    }

    /**
     * Whether the cursor is at the last span before its end.
     */
    boolean isLast() {
        return span == null || !hasNext();
    }

    /**
     * Whether a span follows the cursor's span before the cursor's end.
     */
    boolean hasNext() {
        return span != null && span.nextElement instanceof Span && span.nextElement != end;
    }

    /**
     * The span after the cursor's span, without moving; null at the end.
     */
    Span peek() {
        return span != null && span.nextElement instanceof Span && span.nextElement != end ? (Span) span.nextElement : null;
    }

    /**
     * The width of the span at the cursor.
     */
    int getSpanWidth() throws Exception {
        return span == null ? 0 : span.getWidth();
    }

    /**
     * Whether the cursor is where its walk starts: the start of the span it started at.
     */
    boolean isAtStart() {
        return isFirst();
    }

    /**
     * Whether the cursor is at the start of the span it started at.
     */
    boolean isFirst() {
        return span == start && index == 0;
    }

    /**
     * The width of the span at the cursor, as the line breaker places it.
     */
    int measureCurrent() throws Exception {
        return span == null ? 0 : span.getWidth();
    }

    /**
     * The width of the span's characters before the cursor (the whole span at its end).
     */
    int getOffsetWidth() throws Exception {
        if (span == null) {
            return 0;
        }
        if (index >= span.getLength()) {
            return span.getWidth();
        }
        int width = 0;
        for (int i = 0; i < index; i++) {
            width += span.getOffsetAt(i);
        }
        return width;
    }

    /**
     * The first visible span (a span of a kind that is drawn, not a floating box) from a span on,
     * forwards or backwards, up to a bound (included) where one is given.
     */
    static Span findVisible(Span start, Span lower, Span upper, boolean backwards, boolean linked) throws Exception {
        for (Span span = start; span != null; span = step(span, backwards, linked)) {
            if (span.isVisible()) {
                return span;
            }
            if (span == (backwards ? lower : upper)) {
                break;
            }
        }
        return null;
    }

    /**
     * The first span that takes room on a line from a span on, forwards or backwards, up to a
     * bound (included) where one is given.
     */
    static Span nextSpan(Span start, Span lower, Span upper, boolean backwards, boolean linked) {
        for (Span span = start; span != null; span = step(span, backwards, linked)) {
            if (!span.isCollapsed()) {
                return span;
            }
            if (span == (backwards ? lower : upper)) {
                break;
            }
        }
        return null;
    }

    /**
     * The first span that takes room on a line from a span on, forwards up to the span before the
     * end (excluded), or backwards down to the start of the range (included).
     */
    static Span findSpanInRange(Span start, Span rangeStart, Span rangeEnd, boolean forward, boolean linked) {
        for (Span span = start; span != null; span = step(span, !forward, linked)) {
            if (forward && span == rangeEnd) {
                break;
            }
            if (!span.isCollapsed()) {
                return span;
            }
            if (!forward && span == rangeStart) {
                break;
            }
        }
        return null;
    }

    private static Span step(Span span, boolean backwards, boolean linked) {
        if (linked) {
            return backwards ? span.getPrevLinked() : span.getNextLinked();
        }
        return (Span) (backwards ? span.prevElement : span.nextElement);
    }

    /**
     * Whether the line ends with the cursor's span whole: the cursor stands at the span's last
     * character or past it (a break inside a span stands before its end).
     */
    boolean isAtSpanEnd() {
        return span == null || index >= span.getLength() - 1;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A place among the spans of a paragraph as the line breaker walks them: the span it is at and
 * the span it stops before. Its finders walk spans one way or the other, through the element list
 * or, where asked, through the links of spans split apart (a span's linked neighbours).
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

    /**
     * Back to the span the cursor started at.
     */
    void rewind() {
        span = start;
        index = 0;
    }

    /**
     * The number of spans from the start to the cursor.
     */
    int getIndex() {
        return index;
    }

    /**
     * Whether the cursor is at the last span before its end.
     */
    boolean isLast() {
        return span == null || span.nextElement == null || span.nextElement == end;
    }

    /**
     * Moves to the previous span; false at the start.
     */
    boolean movePrevious() {
        if (span == null || span == start) {
            return false;
        }
        span = (Span) span.prevElement;
        index--;
        return span != null;
    }

    /**
     * Moves to a span, back from the cursor or on from it, counting the spans passed.
     */
    void moveTo(Span target, boolean back) {
        Span current = span;
        int steps = 0;
        while (current != null && current != target) {
            current = (Span) (back ? current.prevElement : current.nextElement);
            steps++;
        }
        if (current == null) {
            // Not on the way: count from the start.
            steps = 0;
            for (Span item = start; item != null && item != target; item = (Span) item.nextElement) {
                steps++;
            }
            index = steps;
        } else {
            index += back ? -steps : steps;
        }
        span = target;
    }

    Span getSpan() {
        return span;
    }

    void setSpan(Span value) {
        span = value;
    }

    Span getEnd() {
        return end;
    }

    /**
     * Moves to the next span; false at the end.
     */
    boolean moveNext() {
        if (span == null || span == end) {
            return false;
        }
        span = (Span) span.nextElement;
        index++;
        return span != null && span != end;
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
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * The spans of a flow of text (a story laid out over pages, a header's or footer's), walked in
 * story order; each iterator it makes walks them afresh.
 */
final class SpanIterator {
    private final SpanWalker walker;

    SpanIterator(SpanWalker spans) {
        this.walker = spans.createCursor();
    }

    SpanIterator createIterator() {
        return new SpanIterator(walker);
    }

    void reset() {
        walker.reset();
    }

    boolean moveNext() {
        return walker.moveNext();
    }

    ListNode getCurrent() {
        return walker.current();
    }
}

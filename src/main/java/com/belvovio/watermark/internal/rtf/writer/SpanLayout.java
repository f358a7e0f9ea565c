package com.belvovio.watermark.internal.rtf.writer;

/**
 * A span of a laid-out line, as a renderer visits it: the span, then the pieces it holds (text,
 * spaces, tabs, pictures), each as an entity of its own.
 */
final class SpanLayout extends LayoutEntity {
    SpanLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitSpanStart(this);
        if (element != null) {
            acceptNode(visitor, element.firstChild());
        }
        visitor.visitSpanEnd(this);
    }
}

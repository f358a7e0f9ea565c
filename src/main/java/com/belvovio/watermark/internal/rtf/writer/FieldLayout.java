package com.belvovio.watermark.internal.rtf.writer;

/**
 * The laid-out result of a field (a page number, a date), as a renderer visits it.
 */
final class FieldLayout extends LayoutEntity {
    FieldLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitField(this);
    }
}

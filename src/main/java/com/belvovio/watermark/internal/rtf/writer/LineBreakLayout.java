package com.belvovio.watermark.internal.rtf.writer;

/**
 * The break that ends a laid-out line (a line, column or page break, or the paragraph mark), as a renderer visits it.
 */
final class LineBreakLayout extends LayoutEntity {
    LineBreakLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitLineBreak(this);
    }
}

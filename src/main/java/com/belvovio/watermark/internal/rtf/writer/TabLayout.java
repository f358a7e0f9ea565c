package com.belvovio.watermark.internal.rtf.writer;

/**
 * A tab of a laid-out line, with the room it takes up to its tab stop, as a renderer visits it.
 */
final class TabLayout extends LayoutEntity {
    TabLayout(LayoutItem element) {
        super(element);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitTab(this);
    }
}

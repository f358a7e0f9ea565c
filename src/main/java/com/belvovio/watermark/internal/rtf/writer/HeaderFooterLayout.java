package com.belvovio.watermark.internal.rtf.writer;

/**
 * The laid-out header or footer of a page (ECMA-376 17.10): the flow of its story.
 */
final class HeaderFooterLayout {
    private final LayoutFlow flow;

    HeaderFooterLayout(LayoutFlow flow) {
        this.flow = flow;
    }

    LayoutFlow getFlow() {
        return flow;
    }
}

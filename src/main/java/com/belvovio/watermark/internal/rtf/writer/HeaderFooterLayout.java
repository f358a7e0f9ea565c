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

    private final java.util.ArrayList<CellBorder> lines = new java.util.ArrayList<CellBorder>();

    /**
     * The lines of the header or footer, from its top.
     */
    java.util.List<CellBorder> getLines() {
        return lines;
    }

    void addLine(CellBorder line) {
        lines.add(line);
    }

    /**
     * The height of the header's or footer's lines together, in thousandths of a point.
     */
    int getHeight() throws Exception {
        int height = 0;
        for (CellBorder line : lines) {
            height += line.getHeight();
        }
        return height;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * Where the drawing of rendered pages goes: it is told when a page starts (its size and the
 * canvas its drawing is built on) and when the renderer enters and leaves each element of a page
 * (shapes, headers and footers, tables, rows, cells, lines), so that an output that keeps the
 * structure of a page (a tagged document, a text layer) can follow it. A sink does nothing with a
 * call it does not need.
 */
abstract class OutputSink {
    void beginPage(long size, CellStyleBuilder canvas) throws Exception {
    }

    void enter(LayoutElement2 element) throws Exception {
    }

    void leaveElement() {
    }

    void enter(ShapeBox box) throws Exception {
    }

    void leave(ShapeBox box) throws Exception {
    }

    void enter(ContainerLayout table) throws Exception {
    }

    void leave(ContainerLayout table) throws Exception {
    }

    void enter(ShapeGroup row) throws Exception {
    }

    void leave(ShapeGroup row) {
    }

    void enter(MergedCellLayout cell) throws Exception {
    }

    void leave(MergedCellLayout cell) {
    }

    void enter(RowLayout line) throws Exception {
    }

    void leave(RowLayout line) throws Exception {
    }
}

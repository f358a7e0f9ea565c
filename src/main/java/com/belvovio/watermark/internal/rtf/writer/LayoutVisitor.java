package com.belvovio.watermark.internal.rtf.writer;

/**
 * Visits the entities of a laid-out page: groups of rows, cells, fragments and shapes. Each visit
 * does nothing here; a renderer overrides those it draws.
 */
abstract class LayoutVisitor {
    void visitStart(RowGroupLayout group) throws Exception {
    }

    void visitEnd() throws Exception {
    }

    void visitCellStart(CellLayout cell) throws Exception {
    }

    void visitCellEnd(CellLayout cell) throws Exception {
    }

    void visitFragmentStart(LayoutEntity fragment) throws Exception {
    }

    void visitFragmentEnd(LayoutEntity fragment) throws Exception {
    }

    void visitShapeStart(ShapeBox box) throws Exception {
    }

    void visitShapeEnd(ShapeBox box) throws Exception {
    }
}

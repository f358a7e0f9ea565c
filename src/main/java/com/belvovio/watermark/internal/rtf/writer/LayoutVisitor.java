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

    void visitRowStart(RowLayout row) throws Exception {
    }

    void visitRowEnd(RowLayout row) throws Exception {
    }

    void visitSpanStart(SpanLayout span) throws Exception {
    }

    void visitSpanEnd(SpanLayout span) throws Exception {
    }

    void visitText(TextLayout text) throws Exception {
    }

    void visitCharacter(CharacterLayout character) throws Exception {
    }

    void visitField(FieldLayout field) throws Exception {
    }

    void visitWhitespace(WhitespaceLayout whitespace) throws Exception {
    }

    void visitSymbol(SymbolLayout symbol) throws Exception {
    }

    void visitImage(ImageLayout image) throws Exception {
    }

    void visitHyphen(HyphenLayout hyphen) throws Exception {
    }

    void visitAnchor(AnchorLayout anchor) throws Exception {
    }

    void visitLineBreak(LineBreakLayout lineBreak) throws Exception {
    }

    void visitTab(TabLayout tab) throws Exception {
    }

    /**
     * Whether the visitor draws into another drawing (a page drawn as a picture of a shape).
     */
    boolean isEmbedded() {
        return false;
    }

    /**
     * The page, the paragraph or cell element, table, table row and merged cell entities, each
     * visited as the entity it is (a page, a layout element, a container of rows, a row group, a
     * merged cell); their classes are the layout's own.
     */
    void visitPageStart(LayoutEntity page) throws Exception {
    }

    void visitPageEnd(LayoutEntity page) throws Exception {
    }

    void visitLayoutElementStart(LayoutEntity layout) throws Exception {
    }

    void visitLayoutElementEnd(LayoutEntity layout) {
    }

    void visitTableStart(LayoutEntity table) throws Exception {
    }

    void visitTableEnd(LayoutEntity table) throws Exception {
    }

    void visitShapeGroupStart(LayoutEntity group) {
    }

    void visitShapeGroupEnd(LayoutEntity group) {
    }

    void visitMergedCellStart(LayoutEntity cell) throws Exception {
    }

    void visitMergedCellEnd(LayoutEntity cell) {
    }

    /**
     * The names the table, row group and merged cell entities call their visits by.
     */
    final void visitBefore(LayoutEntity table) throws Exception {
        visitTableStart(table);
    }

    final void visitAfter(LayoutEntity table) throws Exception {
        visitTableEnd(table);
    }

    final void visitBegin(LayoutEntity group) {
        visitShapeGroupStart(group);
    }

    final void visitEnd(LayoutEntity group) {
        visitShapeGroupEnd(group);
    }

    final void visitPre(LayoutEntity cell) throws Exception {
        visitMergedCellStart(cell);
    }

    final void visitPost(LayoutEntity cell) {
        visitMergedCellEnd(cell);
    }
}

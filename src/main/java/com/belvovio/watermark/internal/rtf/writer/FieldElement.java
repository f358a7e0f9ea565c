package com.belvovio.watermark.internal.rtf.writer;

/**
 * The span that ends a part of a story's text (a paragraph mark, the end of a cell, a row, a
 * table or the story; its kind says which) and carries the formats of the part it ends: the
 * paragraph, cell, row, table and story formats, the paragraph it comes from, the layout settings
 * of its section and the element laid out for it. A break inside another (a cell's end inside its
 * row's) is attached to it.
 */
class FieldElement extends Span {
    private final int kind;
    private final ParaHost sourceParagraph;
    private ParagraphFormat runFormat;
    private ParagraphFormat paragraphFormat;
    private CellFormat3 cellFormat;
    private RowFormat rowFormat;
    private TableProperties tableFormat;
    private FormatBase storyFormat;
    private LayoutSettings layoutSettings;
    private Object layoutTarget;

    FieldElement(int kind, ParaHost sourceParagraph) {
        this.kind = kind;
        this.sourceParagraph = sourceParagraph;
    }

    @Override
    final int getKind() {
        return kind;
    }

    @Override
    final int getNodeType() {
        return kind;
    }

    @Override
    Span copyNode() throws Exception {
        FieldElement copy = new FieldElement(kind, sourceParagraph);
        copy.runFormat = runFormat;
        copy.paragraphFormat = paragraphFormat;
        copy.cellFormat = cellFormat;
        copy.rowFormat = rowFormat;
        copy.tableFormat = tableFormat;
        copy.storyFormat = storyFormat;
        copy.layoutSettings = layoutSettings;
        copyPropertiesTo(copy);
        return copy;
    }

    /**
     * The paragraph of the document the break ends.
     */
    final ParaHost getSourceParagraph() {
        return sourceParagraph;
    }

    /**
     * The format of the paragraph mark: the format a paragraph that starts after the break is
     * laid out by.
     */
    final ParagraphFormat getRunFormat() {
        return runFormat != null ? runFormat : getParagraphFormat();
    }

    final void setRunFormat(ParagraphFormat value) {
        runFormat = value;
    }

    final ParagraphFormat getParagraphFormat() {
        if (paragraphFormat == null) {
            paragraphFormat = new ParagraphFormat();
        }
        return paragraphFormat;
    }

    final void setParagraphFormat(ParagraphFormat value) {
        paragraphFormat = value;
    }

    final CellFormat3 getCellFormat() {
        return cellFormat;
    }

    final void setCellFormat(CellFormat3 value) {
        cellFormat = value;
    }

    final RowFormat getRowFormat() {
        return rowFormat;
    }

    final void setRowFormat(RowFormat value) {
        rowFormat = value;
    }

    final TableProperties getTableFormat() {
        return tableFormat;
    }

    final void setTableFormat(TableProperties value) {
        tableFormat = value;
    }

    final FormatBase getStoryFormat() {
        return storyFormat;
    }

    final void setStoryFormat(FormatBase value) {
        storyFormat = value;
    }

    /**
     * The layout settings of the section the break ends; those of its paragraph where it ends no
     * section.
     */
    @Override
    final LayoutSettings getLayoutSettings() {
        return layoutSettings != null ? layoutSettings : super.getLayoutSettings();
    }

    final void setLayoutSettings(LayoutSettings value) {
        layoutSettings = value;
    }

    final Object getLayoutTarget() {
        return layoutTarget;
    }

    final void setLayoutTarget(Object value) {
        layoutTarget = value;
    }

    /**
     * Attaches a break that lies inside the part this one ends.
     */
    final void attachChild(FieldElement child) {
        child.setParent(this);
    }

    /**
     * The rendering context the break's story is laid out for (what it shows of hidden text,
     * marks and revisions); the default context before the story belongs to a laid-out document.
     */
    final RenderContext getOptions() {
        Story story = getStory();
        RenderContext context = story == null ? null : story.getParagraphSettings();
        return context != null ? context : new RenderContext();
    }

    /**
     * The rendering context, as the line metrics read it (see getOptions).
     */
    final RenderContext getSettings() {
        return getOptions();
    }

    /**
     * The mark has no text of its own that takes room: it is drawn only as a formatting mark.
     */
    @Override
    String getText() throws Exception {
        return "";
    }
}

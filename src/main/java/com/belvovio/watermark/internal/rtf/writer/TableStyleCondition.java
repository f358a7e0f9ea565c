package com.belvovio.watermark.internal.rtf.writer;

/**
 * A conditional format of a table style (ECMA-376 part 1, 17.7.6.6 tblStylePr): the part of the
 * table it applies to (1 odd row bands, 2 odd column bands, 3 even row bands, 4 even column bands,
 * 5 first column, 6 first row, 7 last column, 8 last row, 9 to 12 the corner cells) and the run,
 * paragraph, cell, row and row-override formatting it gives, each null where it gives none.
 */
final class TableStyleCondition implements Cloneable {
    private int type;
    private CharacterProperties runProps;
    private ParagraphProperties2 paragraphProps;
    private CellProperties cellProps;
    private ContentContext rowProps;
    private ContentContext rowOverrideProps;

    int getType() {
        return type;
    }

    void setType(int value) {
        type = value;
    }

    CharacterProperties getRunProps() {
        return runProps;
    }

    void setRunProps(CharacterProperties value) {
        runProps = value;
    }

    ParagraphProperties2 getParagraphProps() {
        return paragraphProps;
    }

    void setParagraphProps(ParagraphProperties2 value) {
        paragraphProps = value;
    }

    CellProperties getCellProps() {
        return cellProps;
    }

    void setCellProps(CellProperties value) {
        cellProps = value;
    }

    ContentContext getRowProps() {
        return rowProps;
    }

    void setRowProps(ContentContext value) {
        rowProps = value;
    }

    ContentContext getRowOverrideProps() {
        return rowOverrideProps;
    }

    void setRowOverrideProps(ContentContext value) {
        rowOverrideProps = value;
    }

    /**
     * The formatting of a kind: 0 run, 1 paragraph, 2 cell.
     */
    AttributeCollection getAttrs(int attrType) {
        switch (attrType) {
            case 0:
                return runProps;
            case 1:
                return paragraphProps;
            case 2:
                return cellProps;
            default:
                throw new IllegalStateException("Unexpected AttrCollectionType value.");
        }
    }

    TableStyleCondition copy() {
        try {
            TableStyleCondition copy = (TableStyleCondition) clone();
            copy.runProps = runProps == null ? null : (CharacterProperties) runProps.copy();
            copy.paragraphProps = paragraphProps == null ? null : (ParagraphProperties2) paragraphProps.copy();
            copy.cellProps = cellProps == null ? null : (CellProperties) cellProps.copy();
            copy.rowProps = rowProps == null ? null : (ContentContext) rowProps.copy();
            copy.rowOverrideProps = rowOverrideProps == null ? null : (ContentContext) rowOverrideProps.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The run formatting (getRunProps), under the name the formatting walker uses. */
    CharacterProperties getRunProperties() {
        return getRunProps();
    }

    /** The run formatting (getRunProps), under the name the styles reader uses. */
    CharacterProperties getCharacterProperties() {
        return getRunProps();
    }

    void setCharacterProperties(CharacterProperties value) {
        setRunProps(value);
    }

    /** The paragraph formatting (getParagraphProps). */
    ParagraphProperties2 getParagraphProperties() {
        return getParagraphProps();
    }

    void setParagraphProperties(ParagraphProperties2 value) {
        setParagraphProps(value);
    }

    /** The table formatting (w:tblPr; getRowProps, as the table style keeps it in its row attributes). */
    ContentContext getTableFormat() {
        return getRowProps();
    }

    void setTableFormat(ContentContext value) {
        setRowProps(value);
    }

    /** The row formatting (w:trPr; getRowOverrideProps). */
    ContentContext getRowFormat() {
        return getRowOverrideProps();
    }

    void setRowFormat(ContentContext value) {
        setRowOverrideProps(value);
    }

    /** The cell formatting (w:tcPr; getCellProps). */
    CellProperties getCellFormat() {
        return getCellProps();
    }

    void setCellFormat(CellProperties value) {
        setCellProps(value);
    }
}

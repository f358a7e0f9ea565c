package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formatting of a table row, by attribute key: among them 4250 the width before the row's
 * first cell and 4260 the width after its last cell, 4251 and 4261 their unit types (MS-DOC
 * Fts), and 5100 the rows it was read with.
 */
public class TableFormat extends AttributeCollection {
    /**
     * An unset width before or after the row is 0; other keys have no default here.
     */
    @Override
    Object getDefaultAttr(int key) {
        switch (key) {
            case 4250:
            case 4251:
            case 4260:
            case 4261:
                return Integer.valueOf(0);
            default:
                return null;
        }
    }

    /**
     * The value set for the key, or its default where it is not set. The mode tells whether the
     * value is wanted as set on the row or as it applies; the row holds no style of its own here,
     * so both give the same.
     */
    public Object getValue(int key, int mode) {
        Object value = get(key);
        return value != null ? value : getDefaultAttr(key);
    }

    /**
     * The value set on the row for the key, or its default.
     */
    public Object fetchRowAttr(int key) {
        return getValue(key, 0);
    }

    /**
     * The value set on the row for the key, or null.
     */
    public Object getDirectRowAttr(int key) {
        return get(key);
    }

    public void setRowAttr(int key, Object value) {
        set(key, value);
    }

    private int getInt(int key) {
        Object value = getValue(key, 0);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The width before the row's first cell, in the unit of getStartWidthType (key 4250).
     */
    public int getStartWidth() {
        return getInt(4250);
    }

    /**
     * The unit type of the width before the row (key 4251, an MS-DOC Fts).
     */
    public int getStartWidthType() {
        return getInt(4251);
    }

    public int getEndWidth() {
        return getInt(4260);
    }

    public int getEndWidthType() {
        return getInt(4261);
    }

    /**
     * Whether the row sets the key itself; its value as set, or null (get and contains under the
     * names other callers use).
     */
    public boolean hasAttr(int key) {
        return contains(key);
    }

    public Object getDirectAttribute(int key) {
        return get(key);
    }

    /**
     * The width before the row's first cell (4250) and after its last (4260).
     */
    public void setWidthBefore(int value) {
        set(4250, value);
    }

    /**
     * Hides the row (key 4520, which the row properties reader sets for ECMA-376 trPr hidden).
     */
    public void setHidden(boolean value) {
        set(4520, value);
    }

    /**
     * Sets a row attribute (set under the name other callers use).
     */
    public void setAttr(int key, Object value) {
        set(key, value);
    }

    /**
     * The alignment of the row between the margins (key 4330, ECMA-376 17.4.28 w:trPr/w:jc;
     * RTF \trql, \trqc, \trqr).
     */
    public void setAlignment(int value) {
        set(4330, value);
    }

    /**
     * The style index of the table's style (key 4030, w:tblStyle), 4095 where it names none.
     */
    int getStyleReference() {
        Object value = get(4030);
        return value instanceof Number ? ((Number) value).intValue() : 4095;
    }

    public void setWidthAfter(int value) {
        set(4260, value);
    }

    /**
     * The default of a table, row or cell attribute where nothing sets it (ECMA-376 part 1,
     * 17.4): cells aligned to the top (4010, 0), no preferred cell width (4340, 0), tables that
     * fit their contents (4360, on); the row defaults of getDefaultAttr; null for any other key.
     */
    static Object getDefault(int key) {
        switch (key) {
            case 4010:
            case 4340:
                return Integer.valueOf(0);
            case 4360:
                return Boolean.TRUE;
            default:
                return new TableFormat().getDefaultAttr(key);
        }
    }

    /**
     * Whether the table fits its columns to their contents (key 4360, ECMA-376 tblLayout autofit;
     * on where nothing sets it).
     */
    public boolean getAllowAutoFit() {
        Object value = get(4360);
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : true;
    }

    /**
     * Which conditional formats of the table's style apply (ECMA-376 part 1, 17.4.56 tblLook, key
     * 4550): 0x20 first row, 0x40 last row, 0x80 first column, 0x100 last column, 0x200 row bands,
     * 0x400 column bands.
     */
    public int getStyleOptions() {
        Object value = get(4550);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setStyleOptions(int value) {
        set(4550, value);
    }

    /**
     * The cells the row defines as it is read (key 5100), or null before the first.
     */
    RowCollection getRows() {
        Object value = get(5100);
        return value instanceof RowCollection ? (RowCollection) value : null;
    }

    /**
     * The alignment of the row between the margins (key 4330: 0 left, 1 centre, 2 right); left
     * where none is set.
     */
    public int getAlignment() {
        Object value = get(4330);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The row's offset from the left margin (key 4340, twips, as the RTF cell reader computes it
     * for a row's first cell); 0 where none is set.
     */
    public int getLeftOffset() {
        Object value = get(4340);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setLeftOffset(int value) {
        set(4340, value);
    }

    /**
     * The edge a row's cells are measured from (RTF 1.9.1: each \cellx gives a cell's right edge
     * from the column's left edge, the first cell beginning at the row's left, \trleft): the
     * row's left offset where it sets one (key 4340), else the column's edge, 0.
     */
    int getWidthValue() {
        return getLeftOffset();
    }

    /**
     * What the row's left offset adds to the edge its first cell begins at: the cell's left
     * padding (\clpadl, key 3070; the text of a row's first cell begins that far in from its
     * edge), else the row's default one (\trpaddl or \trgaph, kept on the row under the same
     * key). RTF measures \trleft and \cellx from the left edge of the section's column whether
     * the section has one column or several, so the multi-column flag changes nothing.
     */
    int computeWidth(CellFormat cell, boolean multiColumn) {
        Object padding = cell == null ? null : cell.get(3070);
        if (padding == null) {
            padding = get(3070);
        }
        return padding instanceof Number ? ((Number) padding).intValue() : 0;
    }

    /**
     * The keys of the table-level borders a row's format holds, which the DOCX writer compares
     * row by row (each value a BorderInfo): none, as the readers of table properties give the
     * table's borders no key (ParagraphRunsReader passes w:tblBorders over).
     */
    static final com.belvovio.watermark.internal.util.SortedDictionary<Integer, String> tableAttributeKeys =
            new com.belvovio.watermark.internal.util.SortedDictionary<Integer, String>();

    /** Sets the attribute (see set), as the DOCX writer names it. */
    void setAttribute(int key, Object value) {
        set(key, value);
    }

    /**
     * Whether the row repeats as a header row at the top of each page (key 4040, ECMA-376
     * 17.4.49 tblHeader; RTF \trhdr); off where none is set.
     */
    public boolean getHeadingFormat() {
        return Boolean.TRUE.equals(get(4040));
    }

    /**
     * The room between the row's cells (key 4290, twips, ECMA-376 17.4.43 tblCellSpacing); 0
     * where none is set.
     */
    public int getCellSpacing() {
        Object value = get(4290);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The row's height in points (key 4120, ECMA-376 17.4.80 trHeight), at least or exactly as its
     * rule says; 0 where it is automatic or not set.
     */
    public double getHeight() {
        Object height = get(4120);
        return height instanceof FrameHeight && ((FrameHeight) height).getRule() != 2 ? ((FrameHeight) height).getHeight() / 20.0 : 0.0;
    }

    /** Sets the row's height in points, keeping its rule (key 4120). */
    public void setHeight(double points) {
        set(4120, new FrameHeight(getHeightRule(), (int) Math.round(points * 20.0)));
    }

    /** The rule of the row's height (ST_HeightRule: 0 at least, 1 exact, 2 auto); auto where none is set. */
    public int getHeightRule() {
        Object height = get(4120);
        return height instanceof FrameHeight ? ((FrameHeight) height).getRule() : 2;
    }

    public void setHeightRule(int rule) {
        Object height = get(4120);
        set(4120, new FrameHeight(rule, height instanceof FrameHeight ? ((FrameHeight) height).getHeight() : 0));
    }

    /** Sets whether the row repeats as a header row (key 4040, see getHeadingFormat). */
    public void setHeadingFormat(boolean value) {
        set(4040, value);
    }

    /** Sets whether the table fits its columns to their contents (key 4360, see getAllowAutoFit). */
    public void setAllowAutoFit(boolean value) {
        set(4360, value);
    }

    /** Sets a table or row attribute (see set). */
    public void setProperty(int key, Object value) {
        set(key, value);
    }

    /**
     * The table's own borders as the row holds them (ECMA-376 17.4.39 tblBorders top, left, bottom,
     * right; keys 4060, 4070, 4080, 4090), by the index the writers read them at: 0 bottom, 1 left,
     * 2 right, 3 top.
     */
    public BorderCollection getBorders() {
        return new BorderCollection(this, new int[] {4080, 4070, 4090, 4060});
    }
}

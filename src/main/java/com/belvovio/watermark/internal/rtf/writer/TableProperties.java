package com.belvovio.watermark.internal.rtf.writer;

import java.util.Arrays;

/**
 * The format of a table in a page layout (see FormatBase): whether it fits its contents (ECMA-376
 * part 1, 17.4.53 tblLayout autofit), its grid column widths in points, its preferred width,
 * whether it floats (17.4.58 tblpPr) and whether its layout is fixed.
 */
final class TableProperties extends FormatBase {
    private boolean autoFit = true;
    private float[] columnWidths = new float[0];
    private TableWidth preferredWidth = TableWidth.fromType(1);
    private boolean floating;

    TableProperties(ElementContext owner) {
        super(owner);
    }

    @Override
    protected void writeState() {
        addBooleanState(autoFit);
        addIntState(Arrays.hashCode(columnWidths));
        addObjectState(preferredWidth);
        addBooleanState(floating);
    }

    @Override
    public boolean equals(Object value) {
        if (value == this) {
            return true;
        }
        if (!isSameType(value)) {
            return false;
        }
        TableProperties other = (TableProperties) value;
        return autoFit == other.autoFit && Arrays.equals(columnWidths, other.columnWidths)
                && preferredWidth.equals(other.preferredWidth) && floating == other.floating;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    boolean allowAutoFit() {
        return autoFit;
    }

    void setAllowAutoFit(boolean value) {
        beforeChange();
        autoFit = value;
    }

    /**
     * Whether the column widths are kept as given (the table does not fit its contents).
     */
    boolean isFixedLayout() {
        return !autoFit;
    }

    float[] getColumnWidths() {
        return columnWidths;
    }

    void setColumnWidths(float[] value) {
        beforeChange();
        columnWidths = value;
    }

    int getColumnsCount() {
        return columnWidths.length;
    }

    TableWidth getPreferredWidth() {
        return preferredWidth;
    }

    void setPreferredWidth(TableWidth value) {
        beforeChange();
        preferredWidth = value;
    }

    /**
     * Whether the table's width is worked out from its content (tblW type auto, or none given).
     */
    boolean hasAutoWidth() {
        return preferredWidth == null || preferredWidth.isAuto();
    }

    boolean isFloating() {
        return floating;
    }

    void setFloating(boolean value) {
        beforeChange();
        floating = value;
    }

    /**
     * The table's borders (ECMA-376 17.4.38 tblBorders) as its cells inherit them: sides 0 top,
     * 1 left, 2 right, 3 bottom.
     */
    CellStyle2 getBorders() {
        if (borders == null) {
            borders = new CellStyle2(owner, true);
        }
        return borders;
    }

    private CellStyle2 borders;
}

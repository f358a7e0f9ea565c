package com.belvovio.watermark.internal.rtf.writer;

/**
 * A matrix (ECMA-376 Office Math m; RTF \mm): its rows' and columns' spacing, the alignment of
 * its base, its column properties.
 */
final class MathMatrix extends MathObject {
    private final MathMatrixColumnCollection columns = new MathMatrixColumnCollection();
    private int rowSpacing;
    private int rowSpacingRule;
    private int baseJustification;
    private boolean hidePlaceholders;
    private int columnGap;
    private int columnGapRule;
    private int columnSpacing;

    @Override
    int getMathObjectType() {
        return 19;
    }

    MathMatrixColumnCollection getColumns() {
        return columns;
    }

    /**
     * rSp, in twips.
     */
    void setRowSpacing(int value) {
        rowSpacing = value;
    }

    /**
     * rSpRule, 0 to 4.
     */
    void setRowSpacingRule(int value) {
        rowSpacingRule = value;
    }

    /**
     * baseJc.
     */
    void setBaseJustification(int value) {
        baseJustification = value;
    }

    /**
     * plcHide.
     */
    void setHidePlaceholders(boolean value) {
        hidePlaceholders = value;
    }

    /**
     * cGp, in twips.
     */
    void setColumnGap(int value) {
        columnGap = value;
    }

    /**
     * cGpRule, 0 to 4.
     */
    void setColumnGapRule(int value) {
        columnGapRule = value;
    }

    /**
     * cSp, in twips.
     */
    void setColumnSpacing(int value) {
        columnSpacing = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    int getRowSpacing() {
        return rowSpacing;
    }

    int getRowSpacingRule() {
        return rowSpacingRule;
    }

    int getBaseJustification() {
        return baseJustification;
    }

    boolean isHidePlaceholders() {
        return hidePlaceholders;
    }

    int getColumnGap() {
        return columnGap;
    }

    int getColumnGapRule() {
        return columnGapRule;
    }

    int getColumnSpacing() {
        return columnSpacing;
    }
}

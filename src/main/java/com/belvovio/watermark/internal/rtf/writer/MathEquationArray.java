package com.belvovio.watermark.internal.rtf.writer;

/**
 * An array of equations (ECMA-376 Office Math eqArr; RTF \meqArr).
 */
final class MathEquationArray extends MathObject {
    private boolean maxDistribution;
    private boolean objectDistribution;
    private int rowSpacing;
    private int rowSpacingRule;
    private int baseJustification;

    @Override
    int getMathObjectType() {
        return 9;
    }

    /**
     * maxDist.
     */
    void setMaxDistribution(boolean value) {
        maxDistribution = value;
    }

    /**
     * objDist.
     */
    void setObjectDistribution(boolean value) {
        objectDistribution = value;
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

    /** The values as read, for the DOCX writer (m:...Pr). */
    boolean isMaxDistribution() {
        return maxDistribution;
    }

    boolean isObjectDistribution() {
        return objectDistribution;
    }

    int getRowSpacing() {
        return rowSpacing;
    }

    int getRowSpacingRule() {
        return rowSpacingRule;
    }

    int getBaseJustification() {
        return baseJustification;
    }
}

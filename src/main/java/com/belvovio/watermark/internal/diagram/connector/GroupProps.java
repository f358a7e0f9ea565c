package com.belvovio.watermark.internal.diagram.connector;

/**
 * A group shape's Group Properties cells (MS-VSDX): how a click selects the group or its
 * members, whether the group is drawn behind or before its members or hidden, and whether it
 * takes dropped shapes, snapping and text editing.
 */
class GroupProps {
    private final FormulaValue selectMode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue displayMode = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue isDropTarget = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue isSnapTarget = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue isTextEditTarget = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue dontMoveChildren = new FormulaValue(Integer.MIN_VALUE);

    /** SelectMode. */
    FormulaValue getSelectMode() {
        return selectMode;
    }

    /** DisplayMode. */
    FormulaValue getDisplayMode() {
        return displayMode;
    }

    /** IsDropTarget. */
    FormulaValue getIsDropTarget() {
        return isDropTarget;
    }

    /** IsSnapTarget. */
    FormulaValue getIsSnapTarget() {
        return isSnapTarget;
    }

    /** IsTextEditTarget. */
    FormulaValue getIsTextEditTarget() {
        return isTextEditTarget;
    }

    /** DontMoveChildren. */
    FormulaValue getDontMoveChildren() {
        return dontMoveChildren;
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * A list box: its items range, selection and scroll settings, and linked cell.
 */
class ListBoxShape extends Shape {
    ListBoxShape() {
    }

    ListBoxShape(ShapeCollection collection) {
        super(collection, 18);
    }

    byte[] linkFormula;

    /**
     * The formula of the cell the control is linked to, as its parsed bytes; null for none.
     */
    byte[] getLinkFormula() {
        return linkFormula;
    }
    byte[] rangeFormula;
    int selectedIndex;

    /**
     * The formula of the cells that give the items, as its parsed bytes; null for none.
     */
    byte[] getRangeFormula() {
        return rangeFormula;
    }

    int getSelectedIndex() {
        return selectedIndex;
    }
    int itemCount;
    int selectionType;
    int scrollValue;
    int scrollMin;
    int scrollMax;
    int scrollIncrement = 1;
    int pageChange;
    java.util.ArrayList selectedIndices;

    int getItemCount() {
        return itemCount;
    }

    /**
     * 0 single, 1 multi, 2 extended.
     */
    int getSelectionType() {
        return selectionType;
    }

    int getScrollValue() {
        return scrollValue;
    }

    int getScrollMin() {
        return scrollMin;
    }

    int getScrollMax() {
        return scrollMax;
    }

    int getScrollIncrement() {
        return scrollIncrement;
    }

    int getPageChange() {
        return pageChange;
    }

    java.util.ArrayList getSelectedIndices() {
        return selectedIndices;
    }
}

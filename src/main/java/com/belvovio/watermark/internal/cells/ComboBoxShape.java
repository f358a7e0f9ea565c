package com.belvovio.watermark.internal.cells;

/**
 * A drop-down list: its item source and items, selection, drop-down lines and linked cell.
 */
class ComboBoxShape extends Shape {
    ComboBoxShape() {
    }

    ComboBoxShape(ShapeCollection collection) {
        super(collection, 20);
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
    Object source;
    String[] items;
    int linkedItemCount;
    int dropDownLines = 8;

    /**
     * Where the items come from: an AttachmentList, a RangeSource or a ListSource.
     */
    Object getSource() {
        return source;
    }

    int getLinkedItemCount() {
        return linkedItemCount;
    }

    int getDropDownLines() {
        return dropDownLines;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * The type definition of a content control that offers a list of items (a drop-down list or a
 * combo box).
 */
abstract class DropDownControl extends ControlBase {
    private DropDownData listItems = new DropDownData();

    /**
     * The control's items.
     */
    DropDownData getListItems() {
        return listItems;
    }

    /**
     * A copy whose item list is the same items in a list of its own.
     */
    @Override
    ControlBase copy() {
        DropDownControl copy = (DropDownControl) super.copy();
        copy.listItems = new DropDownData();
        for (int i = 0; i < listItems.getCount(); i++) {
            copy.listItems.add(listItems.get(i));
        }
        copy.listItems.setLastValue(listItems.getLastValue());
        copy.listItems.setSelectedItem(listItems.getSelectedItem());
        return copy;
    }
}

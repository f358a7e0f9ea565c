package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The items of a drop-down list or combo box content control (ECMA-376 part 1, 17.5.2.15
 * dropDownList, 17.5.2.5 comboBox), the value last chosen (lastValue) and the item selected.
 */
public class DropDownData {
    private final ArrayList<ListItem> items = new ArrayList<ListItem>();
    private String lastValue = "";
    private ListItem selectedItem;

    public void add(ListItem value) {
        items.add(value);
    }

    public ListItem get(int index) {
        return items.get(index);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * The position of the first item of the value, or -1.
     */
    public int indexOfValue(String value) {
        for (int i = 0; i < items.size(); i++) {
            String itemValue = items.get(i).getValue();
            if (itemValue == null ? value == null : itemValue.equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String value) {
        this.lastValue = value;
    }

    public ListItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Object value) {
        this.selectedItem = (ListItem) value;
    }

    /** The position of the first item of the value (see indexOfValue), or -1. */
    public int findIndex(String value) {
        return indexOfValue(value);
    }

    public ListItem getItem(int index) {
        return get(index);
    }

    /** Takes the item out of the list (and out of the selection where it is selected). */
    public void remove(ListItem item) {
        items.remove(item);
        if (selectedItem == item) {
            selectedItem = null;
        }
    }

    /** The value the control holds (its lastValue). */
    public String getCurrentValue() {
        return lastValue;
    }
}

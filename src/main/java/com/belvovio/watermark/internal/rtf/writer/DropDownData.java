package com.belvovio.watermark.internal.rtf.writer;

public class DropDownData {
    private final java.util.ArrayList items = new java.util.ArrayList();
    private String lastValue;
    private Object selectedItem;

    public void add(com.belvovio.watermark.internal.rtf.writer.ListItem value) {
        items.add(value);
    }

    public int get(int value) {
        return ((Number) items.get(value)).intValue();
    }

    public void setLastValue(String value) {
        this.lastValue = value;
    }

    public void setSelectedItem(Object value) {
        this.selectedItem = value;
    }
}

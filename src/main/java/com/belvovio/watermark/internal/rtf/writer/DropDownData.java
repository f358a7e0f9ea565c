package com.belvovio.watermark.internal.rtf.writer;

public class DropDownData {
    private String lastValue;
    private Object selectedItem;

    public Object add(com.belvovio.watermark.internal.rtf.writer.ListItem value) {
        return null;
    }

    public int get(int value) {
        return 0;
    }

    public int indexOfValue(String value) {
        return 0;
    }

    public Object setLastValue(String value) {
        return null;
    }

    public Object setSelectedItem(Object value) {
        return null;
    }
}

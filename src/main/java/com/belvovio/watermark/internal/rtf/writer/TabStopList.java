package com.belvovio.watermark.internal.rtf.writer;

public class TabStopList {
    private final java.util.ArrayList items = new java.util.ArrayList();

    public com.belvovio.watermark.internal.rtf.writer.ListOverride add(Object value) {
        items.add(value);
        return (com.belvovio.watermark.internal.rtf.writer.ListOverride) value;
    }

    public int getCount() {
        return items.size();
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class ListItem {
    public ListItem(String p0, String p1) {
    }

}

package com.belvovio.watermark.internal.rtf.writer;

public class ListItem {
    private String string;
    private String string2;

    public ListItem(String string, String string2) {
        this.string = string;
        this.string2 = string2;
    }

}

package com.belvovio.watermark.internal.rtf.writer;

public class BookmarkLayout {
    private Object level;
    private String title;

    public Object getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }
}

package com.belvovio.watermark.internal.rtf.writer;

public class BookmarkLayout {
    private Object level;
    private Object title;

    public Object getLevel() {
        return level;
    }

    public Object getTitle() {
        return title;
    }
}

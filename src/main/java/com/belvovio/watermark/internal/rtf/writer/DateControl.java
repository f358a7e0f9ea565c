package com.belvovio.watermark.internal.rtf.writer;

public class DateControl {
    private String dateFormat;
    private boolean modified;

    public Object setDateFormat(String value) {
        return null;
    }

    public Object setModified(boolean value) {
        return null;
    }
}

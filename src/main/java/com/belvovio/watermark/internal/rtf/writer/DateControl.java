package com.belvovio.watermark.internal.rtf.writer;

public class DateControl extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private Object calendarType;
    private String dateFormat;
    private String displayFormat;
    private int displayLocale;
    private Object fullDate;
    private Object languageId;
    private boolean modified;
    private Object storeMappedDataAs;
    private int type;

    public String getDisplayFormat() {
        return displayFormat;
    }

    public int getDisplayLocale() {
        return displayLocale;
    }

    public com.belvovio.watermark.internal.util.DateValue getFullDate() {
        return (com.belvovio.watermark.internal.util.DateValue) fullDate;
    }

    int getType() {
        return type;
    }

    public Object setCalendarType(Object value) {
        return null;
    }

    public Object setDateFormat(String value) {
        return null;
    }

    public Object setFullDate(Object value) {
        return null;
    }

    public Object setLanguageId(Object value) {
        return null;
    }

    public Object setModified(boolean value) {
        return null;
    }

    public Object setStoreMappedDataAs(Object value) {
        return null;
    }
}

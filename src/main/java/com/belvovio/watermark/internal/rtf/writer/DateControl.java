package com.belvovio.watermark.internal.rtf.writer;

public class DateControl extends com.belvovio.watermark.internal.rtf.writer.ControlBase {
    private Object calendarType;
    private String dateFormat;
    private Object fullDate;
    private Object languageId;
    private boolean modified;
    private Object storeMappedDataAs;

    public com.belvovio.watermark.internal.util.DateValue getFullDate() {
        return (com.belvovio.watermark.internal.util.DateValue) fullDate;
    }

    /** The language (LCID) the date is shown in; 0 when none is set. */
    int getDisplayLocale() {
        return languageId == null ? 0 : ((Integer) languageId).intValue();
    }

    /** The format the date is shown in (w:dateFormat). */
    String getDisplayFormat() {
        return dateFormat;
    }

    /** The control's type: 6, a date picker (w:date). */
    int getType() {
        return 6;
    }

    public void setCalendarType(Object value) {
        this.calendarType = value;
    }

    public void setDateFormat(String value) {
        this.dateFormat = value;
    }

    public void setFullDate(Object value) {
        this.fullDate = value;
    }

    public void setLanguageId(Object value) {
        this.languageId = value;
    }

    public void setModified(boolean value) {
        this.modified = value;
    }

    public void setStoreMappedDataAs(Object value) {
        this.storeMappedDataAs = value;
    }

    /** Whether the control holds a date (17.5.2.7 fullDate). */
    public boolean isDatePresent() {
        return getFullDate() != null
                && !com.belvovio.watermark.internal.util.DateValue.isEqual(getFullDate(), com.belvovio.watermark.internal.util.DateValue.NULL_DATE);
    }
}

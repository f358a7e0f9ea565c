package com.belvovio.watermark.internal.rtf.writer;

public class DocumentProperties {
    private String author;
    private String company;
    private Object createdTime;
    private String lastSavedBy;
    private Object lastSavedTime;
    private String nameOfApplication;
    private int revisionNumber;

    public com.belvovio.watermark.internal.rtf.writer.DocumentProperties deepClone() {
        return null;
    }

    public Object setAuthor(String value) {
        return null;
    }

    public Object setCompany(String value) {
        return null;
    }

    public Object setCreatedTime(Object value) {
        return null;
    }

    public Object setLastSavedBy(String value) {
        return null;
    }

    public Object setLastSavedTime(Object value) {
        return null;
    }

    public Object setNameOfApplication(String value) {
        return null;
    }

    public Object setRevisionNumber(int value) {
        return null;
    }
}

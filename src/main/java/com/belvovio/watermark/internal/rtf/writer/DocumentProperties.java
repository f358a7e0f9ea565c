package com.belvovio.watermark.internal.rtf.writer;

public class DocumentProperties {
    private String author;
    private String company;
    private String lastSavedBy;
    private String nameOfApplication;
    private int revisionNumber;

    public Object deepClone() {
        return null;
    }

    public Object setAuthor(String value) {
        return null;
    }

    public Object setCompany(String value) {
        return null;
    }

    public Object setLastSavedBy(String value) {
        return null;
    }

    public Object setNameOfApplication(String value) {
        return null;
    }

    public Object setRevisionNumber(int value) {
        return null;
    }
}

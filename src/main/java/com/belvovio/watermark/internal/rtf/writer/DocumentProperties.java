package com.belvovio.watermark.internal.rtf.writer;

public class DocumentProperties {
    private String author;
    private String company;
    private Object createdTime;
    private String lastSavedBy;
    private Object lastSavedTime;
    private String nameOfApplication;
    private int revisionNumber;

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setCompany(String value) {
        this.company = value;
    }

    public void setCreatedTime(Object value) {
        this.createdTime = value;
    }

    public void setLastSavedBy(String value) {
        this.lastSavedBy = value;
    }

    public void setLastSavedTime(Object value) {
        this.lastSavedTime = value;
    }

    public void setNameOfApplication(String value) {
        this.nameOfApplication = value;
    }

    public void setRevisionNumber(int value) {
        this.revisionNumber = value;
    }
}

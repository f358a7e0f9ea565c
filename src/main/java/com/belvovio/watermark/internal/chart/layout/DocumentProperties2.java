/*
 * Keeps each property in its own field with a plain getter and setter pair and no other logic.
 * Setters store the value as given, with no check, no change count and no notice to anyone. A null
 * passed to a string setter is therefore read back as null, not as the empty string the field
 * starts with.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * The document properties of a presentation: the core properties (title, creator, subject,
 * keywords, description, category, content status and type, last modified by, revision) and the
 * extended (application) properties its callers set.
 */
public class DocumentProperties2 {
    /**
     * Every string property starts as the empty string rather than null, so a property no caller
     * sets still reads as "".
     */
    private String title = "";
    private String author = "";
    private String subject = "";
    private String keywords = "";
    private String comments = "";
    private String category = "";
    private String contentStatus = "";
    private String contentType = "";
    private String lastSavedBy = "";
    /**
     * Zero until a caller sets it; any int, negative values included, is kept as given.
     */
    private int revisionNumber;
    private String nameOfApplication = "";
    private String presentationFormat = "";
    /**
     * False until a caller sets it.
     */
    private boolean sharedDoc;

    public String getTitle() { return title; }
    public void setTitle(String value) { title = value; }

    public String getAuthor() { return author; }
    public void setAuthor(String value) { author = value; }

    public String getSubject() { return subject; }
    public void setSubject(String value) { subject = value; }

    public String getKeywords() { return keywords; }
    public void setKeywords(String value) { keywords = value; }

    public String getComments() { return comments; }
    public void setComments(String value) { comments = value; }

    public String getCategory() { return category; }
    public void setCategory(String value) { category = value; }

    public String getContentStatus() { return contentStatus; }
    public void setContentStatus(String value) { contentStatus = value; }

    public String getContentType() { return contentType; }
    public void setContentType(String value) { contentType = value; }

    public String getLastSavedBy() { return lastSavedBy; }
    public void setLastSavedBy(String value) { lastSavedBy = value; }

    public int getRevisionNumber() { return revisionNumber; }
    public void setRevisionNumber(int value) { revisionNumber = value; }

    public String getNameOfApplication() { return nameOfApplication; }
    public void setNameOfApplication(String value) { nameOfApplication = value; }

    public String getPresentationFormat() { return presentationFormat; }
    public void setPresentationFormat(String value) { presentationFormat = value; }

    /**
     * Read through a "get" name, not an "is" name, although it returns a boolean.
     */
    public boolean getSharedDoc() { return sharedDoc; }
    public void setSharedDoc(boolean value) { sharedDoc = value; }
}

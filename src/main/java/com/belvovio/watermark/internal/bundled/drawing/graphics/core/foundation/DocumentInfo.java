/*
 * Plain holder of a document's information. The text fields start as empty strings and the dates
 * start as the construction time. Each setter stores its value as given, without checks.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The information of a document (ISO 32000-1, 14.3.3): its title, author, subject, keywords,
 * creator and producer, empty until set, and its creation and modification dates, both the time
 * it was made until set.
 */
public class DocumentInfo {
    /**
     * Empty rather than null, so callers can read these text fields without a null check until
     * someone sets null.
     */
    private String title = "";
    private String author = "";
    private String subject = "";
    private String keywords = "";
    private String creator = "";
    private String producer = "";
    private DateTime creationDate;
    private DateTime modificationDate;

    public DocumentInfo() {
        // The clock is read once so that both dates start out exactly equal.
        DateTime now = DateTime.getNow();
        creationDate = now;
        modificationDate = now;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        author = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String value) {
        keywords = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        creator = value;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String value) {
        producer = value;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    /**
     * Changing the creation date leaves the modification date as it was.
     */
    public void setCreationDate(DateTime value) {
        creationDate = value;
    }

    public DateTime getModificationDate() {
        return modificationDate;
    }

    /**
     * The modification date is kept only as set here and is not updated when other fields change.
     */
    public void setModificationDate(DateTime value) {
        modificationDate = value;
    }
}

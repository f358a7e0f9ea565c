package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The document information a writer puts in the files it writes (a PDF's Info dictionary, a
 * package's core and extended properties): title, subject, author, keywords, description,
 * category, company, the producing application and its build, the created and saved dates.
 */
public final class DocumentProperties {
    private String title;
    private String subject;
    private String author;
    private String keywords;
    private String description;
    private String category;
    private String company;
    private String producer;
    private String application;
    private String buildNumber;
    private DateTime createdTime;
    private DateTime savedTime;

    public void setTitle(String value) { title = value; }
    public void setSubject(String value) { subject = value; }
    public void setAuthor(String value) { author = value; }
    public void setKeywords(String value) { keywords = value; }
    public void setDescription(String value) { description = value; }
    public void setCategory(String value) { category = value; }
    public void setCompany(String value) { company = value; }
    public void setProducer(String value) { producer = value; }
    public void setApplication(String value) { application = value; }
    public void setBuildNumber(String value) { buildNumber = value; }
    public void setCreatedTime(DateTime value) { createdTime = value; }
    public void setSavedTime(DateTime value) { savedTime = value; }

    public String getTitle() { return title; }
    public String getSubject() { return subject; }
    public String getAuthor() { return author; }
    public String getKeywords() { return keywords; }
    public String getDescription() { return description; }
    public String getCategory() { return category; }
    public DateTime getCreatedTime() { return createdTime; }
    public DateTime getSavedTime() { return savedTime; }
}

/*
 * Holds a document's properties and the layouts of its pages. Both are made with the document, and
 * the getters hand out the live objects, so callers change them in place. The writer in the output
 * package adds each page's layout here as it writes that page. On save, it copies every property
 * except the company into the PDF information.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.output;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout;
import com.belvovio.watermark.internal.system.DateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A document of laid-out pages and its properties (the PDF document information, ISO 32000-1
 * 14.3.3, and the company it is of).
 */
public class OutputDocument {
    /** The document's properties. */
    public static class Properties {
        private String company;
        /**
         * Null by default. The writer sets the PDF creation date only when this is not null, but
         * it passes the string properties on even when they are null.
         */
        private DateTime creationDate;
        private String producer;
        private String author;
        private String title;
        private String keywords;
        private String subject;

        public String getCompany() {
            return company;
        }

        public void setCompany(String value) {
            company = value;
        }

        public DateTime getCreationDate() {
            return creationDate;
        }

        public void setCreationDate(DateTime value) {
            creationDate = value;
        }

        public String getProducer() {
            return producer;
        }

        public void setProducer(String value) {
            producer = value;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String value) {
            author = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String value) {
            title = value;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String value) {
            keywords = value;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String value) {
            subject = value;
        }
    }

    /**
     * Final and without a setter, so changes go through this one object's setters.
     */
    private final Properties properties = new Properties();
    /**
     * Starts empty, and getPages returns this list itself rather than a copy.
     */
    private final List<PageLayout> pages = new ArrayList<PageLayout>();

    public Properties getProperties() {
        return properties;
    }

    public List<PageLayout> getPages() {
        return pages;
    }
}

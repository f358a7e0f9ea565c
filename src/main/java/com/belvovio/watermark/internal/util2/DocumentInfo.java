package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * Holder of document properties; the string fields stay null until set, and the setters store any
 * value as given.
 */
public class DocumentInfo
{
    /**
     * DocumentInfo author
     */
    private String author;
    /**
     * DocumentInfo title
     */
    private String title;
    /**
     * DocumentInfo subject
     */
    private String subject;
    /**
     * DocumentInfo keywords
     */
    private String keywords;
    /**
     * DocumentInfo category
     */
    private String category;
    /**
     * DocumentInfo manager
     */
    private String manager;
    /**
     * DocumentInfo company
     */
    private String company;
    /**
     * DocumentInfo description
     */
    private String description;
    /**
     * DocumentInfo created by author
     */
    private String createdBy;
    /**
     * DocumentInfo revision
     */
    private String revision;

    /**
     * Gets the author.
     */
    /**
     * Sets the author.
     */
    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets the title.
     */
    /**
     * Sets the title.
     */
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the keywords.
     */
    /**
     * Sets the keywords.
     */
    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(String value) {
        this.keywords = value;
    }

    /**
     * Gets the subject.
     */
    /**
     * Sets the subject.
     */
    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String value) {
        this.subject = value;
    }

    /**
     * Gets the category.
     */
    /**
     * Sets the category.
     */
    public final String getCategory() {
        return category;
    }

    public final void setCategory(String value) {
        this.category = value;
    }

    /**
     * Gets the manager.
     */
    /**
     * Sets the manager.
     */
    public final String getManager() {
        return manager;
    }

    public final void setManager(String value) {
        this.manager = value;
    }

    /**
     * Gets the company.
     */
    /**
     * Sets the company.
     */
    public final String getCompany() {
        return company;
    }

    public final void setCompany(String value) {
        this.company = value;
    }

    /**
     * Gets the description.
     */
    /**
     * Sets the description.
     */
    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the createdBy.
     */
    /**
     * Sets the createdBy.
     */
    public final String getCreatedBy() {
        return createdBy;
    }

    public final void setCreatedBy(String value) {
        this.createdBy = value;
    }

    /**
     * Gets the revision.
     */
    /**
     * Sets the revision.
     */
    public final String getRevision() {
        return revision;
    }

    public final void setRevision(String value) {
        this.revision = value;
    }

    /**
     * DocumentInfo primary margin
     */
    private DateTime primaryMargin;

    /**
     * Gets the primary margin.
     *
     * @return  the primary margin.
     */
    public final DateTime getPrimaryMargin() {
        // Returns the held instance, not a copy.
        return primaryMargin;
    }

    /**
     * Sets the primary margin by cloning the given value into it.
     */
    public final void copyPrimaryMarginTo(DateTime value) {
        // Hands the held primaryMargin to value.cloneTo; the field is never reassigned, so a
        // reference from getPrimaryMargin remains the same object. A null value throws.
        value.cloneTo(primaryMargin);
    }

    /**
     * DocumentInfo secondary margin
     */
    private DateTime secondaryMargin;

    /**
     * Gets the secondary margin.
     *
     * @return  the secondary margin.
     */
    public final DateTime getSecondaryMargin() {
        return secondaryMargin;
    }

    /**
     * Sets the secondary margin by cloning the given value into it.
     */
    public final void copySecondaryMarginTo(DateTime value) {
        // Same pattern as copyPrimaryMarginTo, for the secondary margin.
        value.cloneTo(secondaryMargin);
    }

    /**
     * DocumentInfo terciary margin
     */
    private DateTime tertiaryMargin;

    /**
     * Gets the terciary margin.
     *
     * @return  the terciary margin.
     */
    public final DateTime getTertiaryMargin() {
        return tertiaryMargin;
    }

    /**
     * Sets the terciary margin by cloning the given value into it.
     */
    public final void copyTertiaryMarginTo(DateTime value) {
        // Same pattern as copyPrimaryMarginTo, for the tertiary margin.
        value.cloneTo(tertiaryMargin);
    }

    /**
     * Initializes a new instance of the DocumentInfo class.
     */
    public DocumentInfo()
    {
        // Each margin gets its own copy() result instead of sharing DEFAULT_VALUE, because the
        // copy...To methods pass these objects to cloneTo.
        this.primaryMargin = DateTime.DEFAULT_VALUE.copy();
        this.secondaryMargin = DateTime.DEFAULT_VALUE.copy();
        this.tertiaryMargin = DateTime.DEFAULT_VALUE.copy();
    }
}

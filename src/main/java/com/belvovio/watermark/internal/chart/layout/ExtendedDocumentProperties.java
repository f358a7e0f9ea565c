package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.TimeSpan;

/**
 * The document properties of a presentation with the dates of the core properties (created,
 * modified, last printed), the total editing time and the application properties (company,
 * manager, template, hyperlink base, application version). Each date is one value, reached under
 * the several names its callers use.
 */
public class ExtendedDocumentProperties extends DocumentProperties2 {
    private final Document2 presentation;
    private DateTime created = DateTime.MIN_VALUE;
    private DateTime modified = DateTime.MIN_VALUE;
    private DateTime lastPrinted = DateTime.MIN_VALUE;
    private TimeSpan editingTime = new TimeSpan();
    private String company = "";
    private String manager = "";
    private String applicationTemplate = "";
    private String hyperlinkBase = "";
    private String appVersion = "";

    public ExtendedDocumentProperties(Document2 presentation) {
        this.presentation = presentation;
    }

    // Created (dcterms:created).
    public DateTime getCreated() { return created; }
    public void setCreated(DateTime value) { created = value; }
    public DateTime getCreatedTime() { return created; }
    public void setCreatedTime(DateTime value) { created = value; }
    public DateTime getCreationDate() { return created; }
    public void setCreationDate(DateTime value) { created = value; }
    public DateTime getCreatedDate() { return created; }
    public DateTime getCreateTime() { return created; }
    public void setCreateTime(long ticks) { created = new DateTime(ticks); }

    // Last saved (dcterms:modified).
    public DateTime getModified() { return modified; }
    public void setModified(DateTime value) { modified = value; }
    public DateTime getModifiedDate() { return modified; }
    public void setModifiedDate(DateTime value) { modified = value; }
    public void setLastSavedTime(DateTime value) { modified = value; }
    public DateTime getLastSaveTime() { return modified; }
    public void setLastSaveTime(long ticks) { modified = new DateTime(ticks); }

    // Last printed (cp:lastPrinted).
    /** The time last saved, as the exporters name it. */
    public DateTime getModifiedTime() { return modified; }
    public DateTime getLastSaved() { return modified; }
    /** Sets the time last saved from a Win32 file time (100 ns ticks from 1601-01-01, UTC). */
    public void setTimeStamp(long fileTime) { modified = new DateTime(fileTime + 504911232000000000L); }
    public DateTime getLastPrinted() { return lastPrinted; }
    public void setLastPrinted(DateTime value) { lastPrinted = value; }
    public DateTime getPrintDate() { return lastPrinted; }
    public void setPrintDate(DateTime value) { lastPrinted = value; }
    public DateTime getPrintedDate() { return lastPrinted; }
    public DateTime getLastPrintedTime() { return lastPrinted; }
    public void setLastPrintedTime(long ticks) { lastPrinted = new DateTime(ticks); }

    // Total editing time (app.xml TotalTime).
    public TimeSpan getEditTime() { return editingTime; }
    public void setEditTime(long ticks) { editingTime = new TimeSpan(ticks); }
    public void setEditingTime(TimeSpan value) { editingTime = value; }
    public TimeSpan getEditingDuration() { return editingTime; }
    public void setEditingDuration(TimeSpan value) { editingTime = value; }

    // Application properties (app.xml).
    public String getCompany() { return company; }
    public void setCompany(String value) { company = value; }
    public String getManager() { return manager; }
    public void setManager(String value) { manager = value; }
    public String getApplicationTemplate() { return applicationTemplate; }
    public void setApplicationTemplate(String value) { applicationTemplate = value; }
    public String getHyperlinkBase() { return hyperlinkBase; }
    public void setHyperlinkBase(String value) { hyperlinkBase = value; }
    public String getAppVersion() { return appVersion; }
    public void setApplicationVersion(String value) { appVersion = value; }

    // Custom properties (custom.xml; the user-defined properties of a PPT file), in the order set.
    private final java.util.LinkedHashMap<String, Object> customProperties = new java.util.LinkedHashMap<String, Object>();

    public int getCountOfCustomProperties() { return customProperties.size(); }

    /** The name of the custom property at the index, from 0, in the order the properties were set. */
    public String getCustomPropertyName(int index) {
        return new java.util.ArrayList<String>(customProperties.keySet()).get(index);
    }

    /** The value of the named custom property (a Boolean, Integer, Float, Double, String or DateTime), boxed; null where none has the name. */
    public com.belvovio.watermark.internal.c.a.s.internal.binary.Boxed getCustomProperty(String name) {
        Object value = customProperties.get(name);
        return value == null ? null : com.belvovio.watermark.internal.c.a.s.internal.binary.Boxed.wrap(value);
    }

    /** Sets the named custom property; a new name is added after the others. */
    public void setCustomPropertyValue(String name, Object value) {
        customProperties.put(name, value);
    }
}

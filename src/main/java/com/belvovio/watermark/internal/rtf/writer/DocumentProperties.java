package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The built-in properties of a document (MS-OLEPS SummaryInformation and
 * DocumentSummaryInformation) by name, in the order they were first set.
 */
public class DocumentProperties implements Iterable<CustomProperty> {
    private final LinkedHashMap<String, CustomProperty> properties = new LinkedHashMap<String, CustomProperty>();
    /** The hyperlinks of the document's _PID_HLINKS property, or null. */
    HyperlinkData hyperlinks;

    /**
     * Sets the property of the name to the value.
     */
    void set(String name, Object value) {
        properties.put(name, new CustomProperty(name, value));
    }

    /**
     * Whether the property of the name is set.
     */
    boolean contains(String name) {
        return properties.containsKey(name);
    }

    private Object get(String name) {
        CustomProperty property = properties.get(name);
        return property == null ? null : property.getValue();
    }

    @Override
    public Iterator<CustomProperty> iterator() {
        return properties.values().iterator();
    }

    /**
     * The title, or "" where none is set.
     */
    String getTitle() {
        Object value = get("Title");
        return value instanceof String ? (String) value : "";
    }

    /**
     * The author, or "" where none is set.
     */
    String getAuthor() {
        Object value = get("Author");
        return value instanceof String ? (String) value : "";
    }

    /**
     * The subject (the built-in property Subject, OPC core dc:subject), or "" where none is set.
     */
    String getSubject() {
        Object value = get("Subject");
        return value instanceof String ? (String) value : "";
    }

    /**
     * The keywords (the built-in property Keywords, OPC core cp:keywords), or "" where none are set.
     */
    String getKeywords() {
        Object value = get("Keywords");
        return value instanceof String ? (String) value : "";
    }

    void setTitle(String value) {
        set("Title", value);
    }

    /**
     * The titles of the document's parts, or none where they are not set.
     */
    String[] getTitlesOfParts() {
        Object value = get("TitlesOfParts");
        return value instanceof String[] ? (String[]) value : new String[0];
    }

    void setHyperlinkBase(String value) {
        set("HyperlinkBase", value);
    }

    public void setAuthor(String value) {
        set("Author", value);
    }

    public void setCompany(String value) {
        set("Company", value);
    }

    public void setCreatedTime(Object value) {
        set("CreateTime", value);
    }

    public void setLastSavedBy(String value) {
        set("LastSavedBy", value);
    }

    public void setLastSavedTime(Object value) {
        set("LastSavedTime", value);
    }

    public void setNameOfApplication(String value) {
        set("NameOfApplication", value);
    }

    public void setRevisionNumber(int value) {
        set("RevisionNumber", value);
    }

    /**
     * A copy that holds copies of the properties (an array value is copied, not shared).
     */
    Object deepClone() {
        DocumentProperties copy = new DocumentProperties();
        for (CustomProperty property : properties.values()) {
            Object value = property.getValue();
            if (value instanceof Object[]) {
                value = ((Object[]) value).clone();
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            copy.set(property.getName(), value);
        }
        copy.hyperlinks = hyperlinks;
        return copy;
    }

    /** A property by name, as a built-in property is reached (set through it, whether set before or not). */
    public final class PropertySlot {
        private final String name;

        private PropertySlot(String name) {
            this.name = name;
        }

        public Object getValue() {
            return get(name);
        }

        public void setValue(Object value) {
            set(name, value);
        }
    }

    /** The property of the name (Title, Subject, Keywords...), to read or set. */
    public PropertySlot getProperty(String name) {
        return new PropertySlot(name);
    }
}

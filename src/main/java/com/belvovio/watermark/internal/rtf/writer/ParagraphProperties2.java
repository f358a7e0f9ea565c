package com.belvovio.watermark.internal.rtf.writer;

/**
 * The paragraph formatting set directly on a paragraph, by attribute key.
 */
public class ParagraphProperties2 extends AttributeCollection {
    /**
     * No default is known here for a key the paragraph does not set: its styles give it.
     */
    @Override
    Object getDefaultAttr(int key) {
        return null;
    }

    public Object getAttr(int key) {
        return get(key);
    }

    public void setAttr(int key, Object value) {
        set(key, value);
    }

    /**
     * The value set for the key, or null: get under the names other callers use.
     */
    public Object getRaw(int key) {
        return get(key);
    }

    public boolean hasProperty(int key) {
        return contains(key);
    }

    public void setProperty(int key, Object value) {
        set(key, value);
    }

    /**
     * Takes the values of another collection (see copyFrom).
     */
    /**
     * The paragraph style the properties name (key 1000, as the Word XML reader sets pStyle): its
     * index among the document's styles; 0 (Normal) when none is named.
     */
    public int getValue() {
        Object value = get(1000);
        return value instanceof Integer ? ((Integer) value).intValue() : 0;
    }

    public void copyAttributesFrom(AttributeCollection source) {
        copyFrom(source);
    }

    public void removeParaAttr(int key) {
        remove(key);
    }

    @Override
    public ParagraphProperties2 copy() {
        return (ParagraphProperties2) super.copy();
    }

    @Override
    public ParagraphProperties2 deepClone() {
        return (ParagraphProperties2) super.deepClone();
    }
}

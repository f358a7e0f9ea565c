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

    @Override
    public ParagraphProperties2 copy() {
        return (ParagraphProperties2) super.copy();
    }

    @Override
    public ParagraphProperties2 deepClone() {
        return (ParagraphProperties2) super.deepClone();
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * The character formatting set directly on a run or a paragraph mark, by attribute key.
 */
public class CharacterProperties extends AttributeCollection {
    /**
     * No default is known here for a key the run does not set: its styles give it.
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
     * The value of attribute 14, which a special character's primary value is stored as.
     */
    public AttributeValue getPrimaryAttr() {
        return (AttributeValue) get(14);
    }

    /**
     * The value of attribute 12, which a special character's secondary value is stored as.
     */
    public AttributeValue getSecondaryAttr() {
        return (AttributeValue) get(12);
    }

    @Override
    public CharacterProperties copy() {
        return (CharacterProperties) super.copy();
    }

    @Override
    public CharacterProperties deepClone() {
        return (CharacterProperties) super.deepClone();
    }
}

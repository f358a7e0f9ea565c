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

    @Override
    public CharacterProperties copy() {
        return (CharacterProperties) super.copy();
    }

    @Override
    public CharacterProperties deepClone() {
        return (CharacterProperties) super.deepClone();
    }
}

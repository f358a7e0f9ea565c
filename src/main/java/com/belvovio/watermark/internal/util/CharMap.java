/*
 * Holds RTF character replacements in a hash map; get boxes its char to a Character, so it finds
 * only entries put under an equal Character key.
 */
package com.belvovio.watermark.internal.util;

public class CharMap {
    private final java.util.HashMap entries = new java.util.HashMap();

    /**
     * Returns null when nothing was put under that character.
     */
    public Object get(char value) {
        return entries.get(value);
    }

    public void put(Object object, com.belvovio.watermark.internal.rtf.writer.CharReplacement charReplacement) {
        entries.put(object, charReplacement);
    }
}

/*
 * Maps int keys to int values.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TemplateIdMap {
    private final java.util.HashMap entries = new java.util.HashMap();

    public int get(int value) {
        // A key with no entry throws NullPointerException.
        return ((Number) entries.get(value)).intValue();
    }
}

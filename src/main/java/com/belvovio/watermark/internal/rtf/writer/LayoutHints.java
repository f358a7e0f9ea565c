/*
 * Maps each context key to the layout hint stored for it in a hash map, so a hint is looked up by
 * its key.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class LayoutHints {
    private final java.util.HashMap entries = new java.util.HashMap();

    /**
     * Null for a key never put; a later put under an equal key replaces the earlier hint.
     */
    public Object get(com.belvovio.watermark.internal.rtf.writer.ContextKey value) {
        return entries.get(value);
    }

    public void put(com.belvovio.watermark.internal.rtf.writer.ContextKey contextKey, com.belvovio.watermark.internal.rtf.writer.LayoutHint layoutHint) {
        entries.put(contextKey, layoutHint);
    }
}

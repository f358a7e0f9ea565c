package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fonts taken up while a page is rendered, shared by the renderers of one thread and dropped
 * when the page is done.
 */
public final class FontStore {
    private static final ThreadLocal<FontStore> INSTANCE = new ThreadLocal<FontStore>() {
        @Override
        protected FontStore initialValue() {
            return new FontStore();
        }
    };

    private final Map<String, Object> fonts = new LinkedHashMap<String, Object>();

    private FontStore() {
    }

    /** The store of the current thread. */
    public static FontStore getInstance() {
        return INSTANCE.get();
    }

    /**
     * Keeps the data of a font face (a TrueType or OpenType file) for the family, style and weight
     * it was declared with; a later face of the same three replaces it.
     */
    public void addFont(String familyName, int style, int weight, byte[] data) {
        fonts.put(familyName.toLowerCase(java.util.Locale.ROOT) + "|" + style + "|" + weight, data);
    }

    /** Drops every font held. */
    public void clear() {
        fonts.clear();
    }
}

package com.belvovio.watermark.internal.core.api.pd.internal.fontcache;

import com.belvovio.watermark.internal.core.api.pd.internal.graphics.FontEntry;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes fonts by family, size and style flags, each once.
 */
public final class FontFactory {
    private static final FontFactory INSTANCE = new FontFactory();

    private final Map<String, FontEntry> fonts = new HashMap<String, FontEntry>();

    private FontFactory() {
    }

    public static FontFactory getInstance() {
        return INSTANCE;
    }

    /** The font of the family at the size (points) with the flags (1 bold, 2 italic, 4 underlined). */
    public synchronized FontEntry create(String name, float size, int flags) {
        String key = name + '\u0000' + size + '\u0000' + flags;
        FontEntry font = fonts.get(key);
        if (font == null) {
            font = new FontEntry(name, size, flags);
            fonts.put(key, font);
        }
        return font;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fonts a PDF file uses, by base font name, each with the resource name (F1, F2...) its pages
 * refer to it by.
 */
public class EmbeddedList {
    private final Map<String, String> names = new LinkedHashMap<String, String>();

    /**
     * The resource name of the font, given it on first use.
     */
    public String getResourceName(String baseFont) {
        String name = this.names.get(baseFont);
        if (name == null) {
            name = "F" + (this.names.size() + 1);
            this.names.put(baseFont, name);
        }
        return name;
    }

    /**
     * The base font names and their resource names, in order of first use.
     */
    public Map<String, String> getEntries() {
        return java.util.Collections.unmodifiableMap(this.names);
    }
}

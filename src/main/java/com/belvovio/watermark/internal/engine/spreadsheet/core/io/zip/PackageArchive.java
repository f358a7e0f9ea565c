package com.belvovio.watermark.internal.engine.spreadsheet.core.io.zip;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The entries of a package (a zip archive) by name: each entry's bytes.
 */
public class PackageArchive {
    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();

    /**
     * The archive of the given entries: each one a name and its bytes (a map entry of a String
     * and a byte array); other items are passed over.
     */
    public static PackageArchive create(List<?> entries) {
        PackageArchive archive = new PackageArchive();
        if (entries != null) {
            for (Object item : entries) {
                if (item instanceof Map.Entry) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                    if (entry.getKey() instanceof String && entry.getValue() instanceof byte[]) {
                        archive.entries.put((String) entry.getKey(), (byte[]) entry.getValue());
                    }
                }
            }
        }
        return archive;
    }

    /**
     * The bytes of the entry of that name, or null; a leading '/' is not part of the name.
     */
    public byte[] getEntry(String name, boolean ignoreCase) {
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        byte[] data = entries.get(name);
        if (data == null && ignoreCase) {
            String lower = name.toLowerCase(Locale.ROOT);
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                if (entry.getKey().toLowerCase(Locale.ROOT).equals(lower)) {
                    return entry.getValue();
                }
            }
        }
        return data;
    }

    public int getCount() {
        return entries.size();
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.jb;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Exif data (Exif 2.3, TIFF 6.0 structure) in Intel byte order ("II"): the entries of IFD0 and of
 * the Exif IFD, by tag, each with its field type, count and value bytes.
 */
public class c {
    /** An IFD entry: field type, count and the value's bytes as stored. */
    public static final class Entry {
        private final int type;
        private final int count;
        private final byte[] value;

        public Entry(int type, int count, byte[] value) {
            this.type = type;
            this.count = count;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public byte[] getValue() {
            return value.clone();
        }
    }

    private final Map<Integer, Entry> entries = new LinkedHashMap<Integer, Entry>();

    public boolean isBigEndian() {
        return false;
    }

    public void put(int tag, Entry entry) {
        entries.put(tag, entry);
    }

    public Map<Integer, Entry> getEntries() {
        return entries;
    }
}

/*
 * Keeps values by the content of a byte array plus an optional second key, so two distinct arrays
 * with equal bytes and an equal key find the same entry.
 */
package com.belvovio.watermark.internal.util;

import java.util.Arrays;
import java.util.HashMap;

/** Values kept by the content of image bytes and a second key (null for none). */
final class ImageCache {
    private final HashMap<Key, Object> entries = new HashMap<Key, Object>();

    public boolean contains(byte[] bytes, Object key) {
        return entries.containsKey(new Key(bytes, key));
    }

    public Object get(byte[] bytes, Object key) {
        return entries.get(new Key(bytes, key));
    }

    public void put(byte[] bytes, Object key, Object value) {
        entries.put(new Key(bytes, key), value);
    }

    private static final class Key {
        private final byte[] bytes;
        private final Object key;

        /**
         * The array is kept as given, not copied, so its bytes must stay unchanged while an entry
         * uses it; otherwise its hash shifts and the entry is no longer found.
         */
        Key(byte[] bytes, Object key) {
            this.bytes = bytes;
            this.key = key;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Key)) {
                return false;
            }
            Key other = (Key) obj;
            return Arrays.equals(bytes, other.bytes) && (key == null ? other.key == null : key.equals(other.key));
        }

        @Override
        public int hashCode() {
            // Follows equals, which compares bytes by content: equal bytes and keys give equal
            // hashes, a null key adds 0, and a null array hashes to 0.
            return Arrays.hashCode(bytes) * 31 + (key == null ? 0 : key.hashCode());
        }
    }
}

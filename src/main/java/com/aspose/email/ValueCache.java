/*
 * Maps string keys to string values, with every read and write done while holding one private lock
 * object. Because setValue never stores a null or whitespace-only value, a null from getValue
 * always means the key is absent.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

public class ValueCache {
    private final GenericDictionary<String, String> cache = new GenericDictionary<>();
    private final Object lock = new Object();

    String getValue(String key) {
        String result;
        synchronized (lock) {
            // containsKey and get_Item run under the same lock, so no setValue call can remove the
            // key between the check and the read.
            result = cache.containsKey(key) ? cache.get_Item(key) : null;
        }
        return result;
    }

    // A null or blank value removes the key; any other value is stored as given.
    void setValue(String key, String value) {
        synchronized (lock) {
            if (cache.containsKey(key)) {
                String normalized = value;
                if (normalized == null) normalized = Strings.EMPTY;
                // Only the trimmed copy is used for the emptiness test. The untrimmed value is
                // what gets stored. For example, " a " is stored with its spaces, while "   "
                // removes an existing key.
                if (Strings.areEqual(Strings.trim(normalized), Strings.EMPTY)) {
                    cache.removeItemByKey(key);
                } else {
                    cache.set_Item(key, value);
                }
            } else {
                String normalized = value;
                if (normalized == null) normalized = Strings.EMPTY;
                // For a key not yet present, a blank or null value does nothing, so no entry is
                // ever created that holds one.
                if (!Strings.areEqual(Strings.trim(normalized), Strings.EMPTY)) {
                    cache.addItem(key, value);
                }
            }
        }
    }

    void setFirstValue(String value) {
        // Each of the three setters passes one fixed Key field to setValue, so it follows the same
        // blank-removes rule and the same locking.
        setValue(Key.first, value);
    }

    void setSecondValue(String value) {
        setValue(Key.second, value);
    }

    void setThirdValue(String value) {
        setValue(Key.third, value);
    }
}

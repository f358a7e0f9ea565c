package com.belvovio.watermark.internal.compat.api.system.Collections.Specialized;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * NameValueCollection represents a collection of associated String
 * keys and String values that can be accessed either with the key or with the
 * index. The values associated with each key are stored in ArrayList2
 * objects. The NameValueCollection collection allows multiple strings to be
 * stored in a single entry in the collection.
 */
public class NameValueCollection extends NameObjectCollectionBase {
    /**
     * Snapshot arrays that are built lazily. Every method that changes entries must call
     * invalidateCachedArrays first, or copyTo would copy values that are out of date.
     */
    private String[] cachedKeys = null;
    private String[] cachedValues = null;

    /**
     * Gets the values for a specified key in the collection, joined by commas.
     *
     * @param name The key.
     * @return The values.
     */
    public String get_Item(String name) {
        return get(name);
    }

    /**
     * Sets the value for a specified key in the collection.
     *
     * @param name The key.
     * @param value The value.
     */
    public void set_Item(String name, String value) {
        set(name, value);
    }

    /**
     * Add a values for a specified key in the collection.
     *
     * @param name The key.
     * @param value The values.
     */
    public void add(String name, String value) {
        if (isReadOnly()) {
            throw new NotSupportedException("Collection is read-only");
        }

        // Cleared before the change, so the next copyTo rebuilds from the current entries.
        invalidateCachedArrays();

        ArrayList2 existing = (ArrayList2) baseGet(name);

        // A null value still creates the key, with an empty list. add("a", null) followed by
        // add("a", "x") leaves "a" holding just "x".
        if (existing == null) {
            ArrayList2 o = new ArrayList2();
            if (value != null) {
                o.addItem(value);
            }

            baseAdd(name, o);
        } else if (value != null) {
            existing.addItem(value);
        }
    }

    /**
     * Copies the entire NameValueCollection collection to a compatible
     * one-dimensional Array, starting at the specified index of the target
     * array.
     *
     * @param array The Array to copy elements to.
     * @param index The index in the target array at which copying begins.
     */
    @Override
    public void copyTo(ArrayUtil array, int index) {
        if (array == null) {
            throw new ArgumentNullException("dest", "Null argument - dest");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException(
                    "index", "index is less than 0");
        }

        if (array.getRank() > 1) {
            throw new ArgumentException("dest", "multidim");

        }

        // The space from index to the end must hold every entry. Length 5, index 2 and size 3
        // pass, because 3 >= 3.
        if (array.getLength() - index >= size()) {
            // The cache is only built here, on first copy after a change.
            if (cachedValues == null) {
                buildCachedValues();
            }
            ArrayUtil.copy(ArrayUtil.wrap(cachedValues), 0, array, index, cachedValues.length);
        } else {
            throw new ArgumentException("The number of elements in the collection "
                    + "is greater than the available space from index to the end of the destination array");
        }
    }

    /**
     * Rebuilds the cached array of joined values, one per entry.
     */
    private void buildCachedValues() {
        cachedValues = null;

        int n = size();
        cachedValues = new String[n];
        for (int i = 0; i < n; i++) {
            cachedValues[i] = get(i);
        }
    }

    /**
     * Gets the entry at the specified index of the collection.
     */
    public String get(int index) {
        return joinValues((ArrayList2) baseGet(index));
    }

    /**
     * Gets the entry with the specified key in the collection.
     */
    public String get(String name) {
        return joinValues((ArrayList2) baseGet(name));
    }

    /**
     * Joins all strings in the list into comma separated list
     *
     * @return comma separated list
     */
    private static String joinValues(ArrayList2 values) {
        // A missing key and a key with an empty list both give null, so get cannot tell them
        // apart.
        if (values == null) {
            return null;
        }

        int n = values.size();
        switch (n) {
            case 0:
                return null;

            case 1:
                // A single value is returned as stored.
                return (String) values.get_Item(0);

            case 2:
                return StringHelper.concatObjects((String) values.get_Item(0), ',', (String) values.get_Item(1));

            default:
                // Capacity is the total characters plus n, one more than the n-1 commas. For "a",
                // "bb", "c" it is 4 + 3 = 7, for a 6-character result.
                int len = n; // separators
                for (int i = 0; i < n; i++) {
                    len += ((String) values.get_Item(i)).length();
                }

                TextBuilder sb = new TextBuilder((String) values.get_Item(0), len);
                for (int i = 1; i < n; i++) {
                    sb.appendChar(',');
                    sb.append(values.get_Item(i));
                }

                return sb.toString();
        }
    }

    /**
     * Gets the key at the specified index of the collection.
     */
    public String getKey(int index) {
        return baseGetKey(index);
    }

    /**
     * Gets the values stored under the specified key.
     */
    public String[] getValues(String name) {
        return toArray((ArrayList2) baseGet(name));
    }

    private static String[] toArray(ArrayList2 values) {
        if (values == null) {
            return null;
        }

        int n = values.size();
        // An empty list gives null rather than an empty array, matching get.
        if (n == 0) {
            return null;
        } else {
            String[] array = new String[n];
            values.copyAllTo(ArrayUtil.wrap(array));
            return array;
        }
    }

    /**
     * Removes the entries with the specified key.
     *
     * @param name The name of the key to remove from the NameObjectCollection.
     */
    public void remove(String name) {
        if (isReadOnly()) {
            throw new NotSupportedException("Collection is read-only");
        }
        invalidateCachedArrays();
        baseRemove(name);
    }

    /**
     * Replaces the values stored under the specified key with a single value.
     */
    public void set(String name, String value) {
        if (isReadOnly()) {
            throw new NotSupportedException("Collection is read-only");
        }
        invalidateCachedArrays();
        ArrayList2 values = new ArrayList2();
        // A null value stores null instead of an empty list, and get returns null either way.
        if (value != null) {
            values.addItem(value);
            baseSet(name, values);
        } else {
            baseSet(name, null);
        }
    }

    /**
     * Protected so subclasses that change entries can drop the snapshots too.
     */
    protected void invalidateCachedArrays() {
        cachedKeys = null;
        cachedValues = null;
    }

}

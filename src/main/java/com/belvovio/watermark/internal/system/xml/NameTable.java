package com.belvovio.watermark.internal.system.xml;

import java.util.HashMap;

/**
 * A table of names: each name keeps the index it was given (its position in the constructor's list,
 * or the value passed to {@link #add}), so readers can switch on the index of the name they meet.
 * It also interns names, handing back one shared instance for equal strings.
 */
public class NameTable {
    private final HashMap<String, Integer> indexes = new HashMap<String, Integer>();
    private final HashMap<String, String> interned = new HashMap<String, String>();

    public NameTable(String... names) {
        for (int i = 0; i < names.length; i++) {
            if (!indexes.containsKey(names[i])) {
                indexes.put(names[i], i);
            }
        }
    }

    /** The index of the name, or -1 when the table does not hold it (case-sensitive). */
    public final int indexOf(String name) {
        Integer index = name == null ? null : indexes.get(name);
        return index == null ? -1 : index;
    }

    public final int getIndex(String name) {
        return indexOf(name);
    }

    /** The index of the name, or -1 (= indexOf), as the content type switches name it. */
    public final int typeIndex(String name) {
        return indexOf(name);
    }

    public final int indexOfName(String name) {
        return indexOf(name);
    }

    public final int lookup(String name) {
        return indexOf(name);
    }

    public final int index_of(String name) {
        return indexOf(name);
    }

    /** The value kept for the name, or -1 (callers switch on it and take -1 to default). */
    public final int get(String name) {
        return indexOf(name);
    }

    public final void add(String name, int value) {
        indexes.put(name, value);
    }

    /** The one shared instance of a string equal to name. */
    public final String intern(String name) {
        if (name == null) {
            return null;
        }
        String held = interned.get(name);
        if (held == null) {
            interned.put(name, name);
            held = name;
        }
        return held;
    }

    public final int detect(String name) {
        return indexOf(name);
    }

    public final int getId(String name) {
        return indexOf(name);
    }
}

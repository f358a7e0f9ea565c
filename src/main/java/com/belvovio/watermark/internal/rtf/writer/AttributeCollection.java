package com.belvovio.watermark.internal.rtf.writer;

import java.util.Arrays;

/**
 * Formatting attributes set directly on a node (a run, a paragraph, a section...): values by
 * attribute key, kept in key order. A key that is not set falls back to the value the formatting
 * defines for it when nothing sets it.
 */
public abstract class AttributeCollection implements Cloneable {
    private int[] keys = new int[0];
    private Object[] values = new Object[0];
    private int count;

    /**
     * The value that applies when the attribute is not set; null when there is none.
     */
    abstract Object getDefaultAttr(int key);

    public final int getCount() {
        return count;
    }

    public final int getKeyAt(int index) {
        return keys[index];
    }

    public final Object getValueAt(int index) {
        return values[index];
    }

    /**
     * The value set for key, or null.
     */
    public final Object get(int key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        return index >= 0 ? values[index] : null;
    }

    public final boolean contains(int key) {
        return Arrays.binarySearch(keys, 0, count, key) >= 0;
    }

    /**
     * The value set for key or, when none is, its default.
     */
    public final Object fetchAttr(int key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        return index >= 0 ? values[index] : getDefaultAttr(key);
    }

    public final void set(int key, Object value) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        index = -index - 1;
        if (count == keys.length) {
            int capacity = Math.max(4, count * 2);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
    }

    public final void remove(int key) {
        int index = Arrays.binarySearch(keys, 0, count, key);
        if (index < 0) {
            return;
        }
        System.arraycopy(keys, index + 1, keys, index, count - index - 1);
        System.arraycopy(values, index + 1, values, index, count - index - 1);
        count--;
        values[count] = null;
    }

    public final void clear() {
        Arrays.fill(values, 0, count, null);
        count = 0;
    }

    /**
     * Sets each attribute of this collection on target too.
     */
    public final void copyTo(AttributeCollection target) {
        for (int i = 0; i < count; i++) {
            target.set(keys[i], values[i]);
        }
    }

    /**
     * Sets each attribute of source on this collection too.
     */
    public final void copyFrom(AttributeCollection source) {
        source.copyTo(this);
    }

    /**
     * A copy that holds the same values.
     */
    public AttributeCollection copy() {
        try {
            AttributeCollection that = (AttributeCollection) super.clone();
            that.keys = keys.clone();
            that.values = values.clone();
            return that;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy whose values that are attribute collections are copied too.
     */
    public AttributeCollection deepClone() {
        AttributeCollection that = copy();
        for (int i = 0; i < count; i++) {
            if (values[i] instanceof AttributeCollection) {
                that.values[i] = ((AttributeCollection) values[i]).deepClone();
            }
        }
        return that;
    }

    /**
     * Sets each attribute of this collection on target too (see copyTo).
     */
    public final void applyTo(AttributeCollection target) {
        copyTo(target);
    }
    /**
     * Sets the attribute (see set), under the name the property readers use.
     */
    public void setAttr(int key, Object value) {
        set(key, value);
    }

    /**
     * Removes each of the attributes.
     */
    public final void removeAttributes(int[] keys) {
        for (int key : keys) {
            remove(key);
        }
    }

    /**
     * The values as they stood at the last clearChanges (see applyChanges); null before one.
     */
    private AttributeCollection baseline;

    /**
     * The value set for key, or null (see get), under the name the formatting revision readers use.
     */
    public Object getRaw(int key) {
        return get(key);
    }

    /**
     * The value that applies for key: the one set or, when none is, its default (see fetchAttr).
     */
    public Object getEffective(int key) {
        return fetchAttr(key);
    }

    /**
     * Starts recording changes: what is set or removed from here on is what applyChanges hands on.
     */
    public final void clearChanges() {
        baseline = copy();
        baseline.baseline = null;
    }

    /**
     * Makes on this collection the changes made to source since its last clearChanges: each value
     * source set or changed is set here, each it removed is removed here; where source recorded no
     * start, every value it holds is set here.
     */
    public final void applyChanges(AttributeCollection source) {
        AttributeCollection start = source.baseline;
        for (int i = 0; i < source.count; i++) {
            int key = source.keys[i];
            Object value = source.values[i];
            if (start == null || !start.contains(key) || start.get(key) != value) {
                set(key, value);
            }
        }
        if (start != null) {
            for (int i = 0; i < start.count; i++) {
                if (!source.contains(start.keys[i])) {
                    remove(start.keys[i]);
                }
            }
        }
    }

    /**
     * Sets each attribute of source that this collection does not set.
     */
    public final void fillFrom(AttributeCollection source) {
        for (int i = 0; i < source.count; i++) {
            if (!contains(source.keys[i])) {
                set(source.keys[i], source.values[i]);
            }
        }
    }

    /**
     * Keeps a formatting change of these properties: the revision of kind 2 under key 16.
     */
    public final void add(Revision revision) {
        set(16, revision.getInfo());
    }

    /** Whether these properties keep a formatting change (key 16, see add(Revision)). */
    public boolean hasRevision() {
        return get(16) instanceof RevisionInfo;
    }

    /**
     * The formatting change these properties keep (key 16), with the same former properties, or
     * null where they keep none.
     */
    Revision getRevision() {
        if (!hasRevision()) {
            return null;
        }
        RevisionInfo info = (RevisionInfo) get(16);
        Object former = info.getFormerProperties();
        return new Revision(former instanceof AttributeCollection ? (AttributeCollection) former : null,
                info.getAuthor(), info.getDateTime());
    }
}

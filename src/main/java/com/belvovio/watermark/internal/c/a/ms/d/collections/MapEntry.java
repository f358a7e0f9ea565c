/*
 * Holds one mutable key and value pair that works as a Map.Entry and as a Struct copied by value.
 * copy, clone and Clone each build a fresh entry whose fields are filled by copyTo. Equality
 * compares both key and value through ObjectHelper.equals.
 */
package com.belvovio.watermark.internal.c.a.ms.d.collections;

import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

import java.util.Map;

public class MapEntry extends Struct implements Map.Entry {
    private Object key;

    @Override
    public Object getKey() {
        return key;
    }

    private Object value;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    public MapEntry() {

    }

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Copies the key and value references into dst, so both entries share the same key and value
     * objects.
     */
    public void copyTo(MapEntry dst) {
        dst.key = this.key;
        dst.value = this.value;
    }

    public MapEntry copy() {
        MapEntry instance = new MapEntry();
        this.copyTo(instance);
        return instance;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsEntry(MapEntry entry) {
        return ObjectHelper.equals(entry.key, this.key)
                && ObjectHelper.equals(entry.value, this.value);
    }

    @Override
    public boolean equals(Object otherObject) {
        assert otherObject != null;

        if (ObjectHelper.referenceEquals(null, otherObject))
            return false;
        if (ObjectHelper.referenceEquals(this, otherObject))
            return true;

        if (!(otherObject instanceof MapEntry))
            return false;

        return equalsEntry((MapEntry) otherObject);
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 0;
        // Combines the two hashes with 31, starting from 0, with null counting as 0: a key hash of
        // 5 and a value hash of 7 give 31 * 5 + 7 = 162.
        result = prime * result + (key != null ? key.hashCode() : 0);
        result = prime * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * The argument must be a MapEntry; otherwise the cast throws ClassCastException.
     */
    public void CloneTo(Object value) {
        copyTo((MapEntry) value);
    }
}

package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * Map of int keys to values, kept sorted by key.
 */
public class SortedIntMap implements Cloneable 
{
    /**
     * keys storage
     */
    private int[] keys;
    /**
     * values storage
     */
    private Object[] values;
    /**
     * keys and values count
     */
    private int count;
 
    /**
     * Initializes a new instance of the class.
     */
    public SortedIntMap() {
        // Invariant: keys[0..count) is strictly ascending and values[i] belongs to keys[i]; slots
        // at count and beyond are spare capacity.
        this.keys = new int[16];
        this.values = new Object[16];
    }
 
    /**
     * Adds the given value pair to the map.
     *
     * @param key for index.
     * @param value for mapping.
     */
	public final void add(int key, Object value) 
    {
		// Searches only the live range, so stale spare slots never match.
		int index = ArrayUtils.binarySearch(keys, 0, count, key);
        
        if (index >= 0) {
            // An existing key is rejected here; put overwrites an existing value instead.
            throw new ArgumentException("duplicate");
        }
 
        // ~index turns the negative search result back into the insertion point that keeps keys
        // sorted.
        insertAt(~index, key, value);
    }
 
    /**
     * Ensures storage capacity.
     *
     * @param capacity new capacity.
     */
	public final void ensureCapacity(int capacity) 
    {
		// Requesting the current length does nothing.
		if (capacity != keys.length) 
        {
            // Shrinking below the live entry count is refused. A negative capacity also fails here
            // unless the map is empty.
            if (capacity < count) {
                throw new ArgumentOutOfRangeException("value");
            }
 
            if (capacity > 0) 
            {
                int[] newKeys = new int[capacity];
                Object[] newValues = new Object[capacity];
                
                if (count > 0) 
                {
                    ArrayUtil.copy(ArrayUtil.wrap(keys), 0, ArrayUtil.wrap(newKeys), 0, count);
                    ArrayUtil.copy(ArrayUtil.wrap(values), 0, ArrayUtil.wrap(newValues), 0, count);
                }
 
                keys = newKeys;
                values = newValues;
            } else {
                // Only a capacity of 0 on an empty map reaches this branch; it restores the
                // default 16 slots instead of zero-length arrays.
                keys = new int[16];
                values = new Object[16];
            }
        }
    }
 
    /**
     * Returns size of the map.
     *
     * @return size of the map.
     */
	public final int size() { return count; }
 
    /**
     * Returns true if the map contains the given key.
     *
     * @param key for index.
     * @return result flag.
     */
	public final boolean containsKey(int key) { return indexOf(key) >= 0; }
 
    /**
     * Grows storage.
     *
     * @param minimum minimal capacity.
     */
    private void grow(int minimum) 
    {
		// Doubles the storage, for example 16 to 32 slots.
		int newCapacity = keys.length == 0 ? 16 : keys.length * 2;
        
        if (newCapacity < minimum) {
            newCapacity = minimum;
        }
 
        ensureCapacity(newCapacity);
    }
 
    /**
     * Returns a value at the specified index.
     *
     * @param index for searching.
     * @return value at the specified index.
     */
	public final Object getValueAt(int index) 
    {
		// Bounded by count, not the array length, so spare slots cannot be read.
		if (index >= 0 && index < count) {
            return values[index];
        }
 
        throw new ArgumentOutOfRangeException("index");
    }
 
    /**
     * Returns a key at the specified index.
     *
     * @param index for searching.
     * @return key at the specified index.
     */
	public final int getKeyAt(int index) 
    {
		if (index >= 0 && index < count) {
            return keys[index];
        }
 
        throw new ArgumentOutOfRangeException("index");
    }
 
    /**
     * Returns corresponding value by the specified key.
     *
     * @param key for searching value.
     * @return searched value.
     */
	public final Object get(int key) 
    {
		int index = indexOf(key);
        // A missing key and a stored null both return null; use containsKey to tell them apart.
        return index >= 0 ? values[index] : null;
    }
 
    /**
     * Updates or adds the given value pair to the map.
     *
     * @param key for index.
     * @param value mapped value.
     */
    public final void put(int key, Object value) 
    {
		int index = ArrayUtils.binarySearch(keys, 0, count, key);
        
        if (index >= 0)
        {
            // Overwriting keeps the entry's position and count unchanged.
            values[index] = value;
            return;
        }
 
        insertAt(~index, key, value);
    }
 
    /**
     * Returns key index for a value. Returns -1 if not found.
     * 
     * @param key search value
     * @return key index or -1
     */
	public final int indexOf(int key) 
    {
		int index = ArrayUtils.binarySearch(keys, 0, count, key);
        return index >= 0 ? index : -1;
    }
 
    /**
     * Returns the index of a value in a collection of values or -1 if not found.
     *
     * @param value search value.
     * @return index in the collection of values.
     */
	public final int indexOfValue(Object value) {
		// Searches only the live values.
		return ArrayUtil.indexOfRange(ArrayUtil.wrap(values), value, 0, count);
	}

    /**
     * Inserts the given value pair to the map at the specified location.
     *
     * @param index for inserting.
     * @param key for mapping with value.
     * @param value mapped value.
     */
    private void insertAt(int index, int key, Object value) 
    {
		// Grows before shifting so that slot count is available for the moved tail.
		if (count == keys.length) {
            grow(count + 1);
        }
 
        if (index < count) 
        {
            // Shifts the tail one slot right to free index. With keys [2, 5, 9], inserting 7 uses
            // index 2 and moves 9 to slot 3.
            ArrayUtil.copy(ArrayUtil.wrap(keys), index, ArrayUtil.wrap(keys), index + 1, count - index);
            ArrayUtil.copy(ArrayUtil.wrap(values), index, ArrayUtil.wrap(values), index + 1, count - index);
        }
 
        keys[index] = key;
        values[index] = value;
        count++;
    }
}

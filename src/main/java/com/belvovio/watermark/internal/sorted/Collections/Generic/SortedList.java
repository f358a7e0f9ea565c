/*
 * A sorted map kept as two parallel arrays, keys and values, where slot i of each holds one entry
 * and the keys stay ordered by the comparer with no duplicates. Lookups binary-search the key
 * array. Inserts and removals shift the tail of both arrays by one slot, so each costs time linear
 * in the count. Every change bumps a shared version number. The enumerators and the key and value
 * views read the owner's arrays directly and fail once the version they captured no longer
 * matches. Enumerators advance inside hasNext and next only hands back the cached entry, so
 * hasNext must be called before each next.
 */
package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.DictionaryEntry;
import com.belvovio.watermark.internal.lookup.Collections.ICollection;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.KeyNotFoundException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Serves both map-style access by Object key and list-style access; keys arriving as Object are
 * cast to TKey unchecked before they reach the comparer.
 */
@SuppressWarnings("unchecked")
public class SortedList<TKey, TValue> implements ICollection<KeyValuePair<TKey, TValue>>, IDictionary, IList<KeyValuePair<TKey, TValue>> {
    /**
     * Static helpers that each throw the exception they name; because they return void, callers
     * that need a value still end with a return that the throw makes unreachable.
     */
    public static class ExceptionThrower {
        public static void throwArgumentException(String error) {
            throw new ArgumentException(error);
        }

        public static void throwArgumentNullException(String parameterName) {
            throw new ArgumentNullException(parameterName);
        }

        public static void throwArgumentOutOfRangeException(String parameterName, String message) {
            throw new ArgumentOutOfRangeException(parameterName, message);
        }

        public static void throwInvalidOperationException(String message) {
            throw new InvalidOperationException(message);
        }

        public static void throwNotSupportedException(String message) {
            throw new NotSupportedException(message);
        }

        public static void throwKeyNotFoundException() {
            throw new KeyNotFoundException();
        }
    }

    /**
     * Shared zero-length arrays used whenever capacity is zero; insertAt sees count equal to the
     * length 0 and grows before it writes a slot.
     */
    private static Object[] emptyKeys = new Object[0];
    private static Object[] emptyValues = new Object[0];
    private Object[] keys;
    private Object[] values;
    /**
     * Number of live entries; slots from count up to the array length are unused, and removeAt and
     * clear set them back to null.
     */
    private int count;
    /**
     * Incremented on every change so that an enumerator, which captures it at creation, can detect
     * that the list was modified under it.
     */
    private int version;
    /**
     * Orders keys for every binary search and insertion; it starts as the factory default, and a
     * null passed to a constructor keeps that default.
     */
    private Comparator<TKey> comparer;

    private KeyCollection<TKey, TValue> keyCollection;
    private ValueCollection<TKey, TValue> valueCollection;
    private final Object syncRoot = new Object();

    /**
     * Reallocates both arrays to exactly value slots and copies the first count entries into them.
     * A value equal to the current length returns at once, and a value below count throws. Any
     * negative value is below count, so it throws too, and zero switches to the shared empty
     * arrays. Example: with count 3 and length 4, setCapacity(10) copies 3 entries into two new
     * 10-slot arrays.
     */
    public final void setCapacity(int value) {
        if (value == this.keys.length) {
            return;
        }
        if (value < this.count) {
            ExceptionThrower.throwArgumentOutOfRangeException("value", "Capacity is set to a value that is less than Count");
        }
        if (value > 0) {
            Object[] destinationArray = new Object[value];
            Object[] objArray2 = new Object[value];
            if (this.count > 0) {
                ArrayUtil.copy(TypeUtils.cast(this.keys, ArrayUtil.class), 0,
                               TypeUtils.cast(destinationArray, ArrayUtil.class), 0, this.count);
                ArrayUtil.copy(TypeUtils.cast(this.values, ArrayUtil.class), 0,
                               TypeUtils.cast(objArray2, ArrayUtil.class), 0, this.count);
            }
            this.keys = destinationArray;
            this.values = objArray2;
        } else {
            this.keys = emptyKeys;
            this.values = emptyValues;
        }
    }

    @Override
    public final int size() {
        return this.count;
    }

    /** The object callers lock on: the list itself. */
    public Object getSyncRoot() {
        return this;
    }

    public final ICollectionView<TKey> getKeyCollectionView() {
        return this.getKeyCollectionInstance();
    }

    public final ICollectionView<TValue> getValueCollectionView() {
        return this.getValueCollectionInstance();
    }

    /**
     * Finds the key through indexOfKey, so a null key throws ArgumentNullException and an absent
     * key throws KeyNotFoundException; the trailing return only satisfies the compiler.
     */
    @Override
    public final TValue get_Item(Object key) {
        int num = this.indexOfKey((TKey) key);
        if (num >= 0) {
            return (TValue) this.values[num];
        }
        ExceptionThrower.throwKeyNotFoundException();
        return null;
    }

    /**
     * Inserts or overwrites: an existing key gets its value replaced in place, while a new key is
     * inserted at its sorted position.
     */
    @Override
    public final void set_Item(Object key, Object value) {
        if (key == null) {
            ExceptionThrower.throwArgumentNullException("key");
        }
        // Calls binarySearch directly rather than indexOfKey, because a miss returns the bitwise
        // complement of the insertion point, which indexOfKey would flatten to -1.
        int num = ArrayUtil.binarySearch(ArrayUtil.wrap(this.keys), 0, this.count, key, this.comparer);
        if (num >= 0) {
            this.values[num] = value;
            // An overwrite counts as a change, so any open enumerator fails on its next hasNext.
            this.version++;
        } else {
            // Example: keys [10, 30] and key 20 give a search result of ~1, which is -2; ~(-2) is
            // 1, so 30 moves to slot 2 and 20 lands in slot 1.
            this.insertAt(~num, (TKey) key, (TValue) value);
        }
    }

    /**
     * Starts on the shared empty arrays, so the first insert grows both arrays to 4 slots.
     */
    public SortedList() {
        this.keys = emptyKeys;
        this.values = emptyValues;
        this.count = 0;
        this.comparer = ComparerFactory.getDefaultComparer();
    }

    /**
     * Allocates both arrays at the given size with count left at 0; a negative capacity throws
     * ArgumentOutOfRangeException.
     */
    public SortedList(int capacity) {
        if (capacity < 0) {
            ExceptionThrower.throwArgumentOutOfRangeException("capacity", "capacity is less than zero");
        }
        this.keys = new Object[capacity];
        this.values = new Object[capacity];
        this.comparer = ComparerFactory.getDefaultComparer();
    }

    /**
     * Runs the default constructor first, so a null comparer leaves the default in place.
     */
    public SortedList(Comparator<TKey> comparer) {
        this();
        if (comparer == null) {
            return;
        }
        this.comparer = comparer;
    }

    /**
     * Capacity is applied after construction; 0 returns early because the arrays already have
     * length 0, and a negative value throws through the below-count check.
     */
    public SortedList(int capacity, Comparator<TKey> comparer) {
        this(comparer);
        this.setCapacity(capacity);
    }

    public SortedList(IDictionary<TKey, TValue> dictionary) {
        this(dictionary, null);
    }

    /**
     * The ternary keeps dictionary.size() from running on null in the chained constructor call,
     * which Java requires to come first, so the check right after can throw ArgumentNullException.
     */
    public SortedList(IDictionary<TKey, TValue> dictionary, Comparator<TKey> comparer) {
        this((dictionary != null) ? dictionary.size() : 0, comparer);
        if (dictionary == null) {
            ExceptionThrower.throwArgumentNullException("dictionary");
        }

        // Keys and values are copied in the order their collections enumerate them, so entries
        // stay paired only if both collections enumerate in the same order; the sort then reorders
        // the keys and moves each value along with its key.
        this.copyFrom(dictionary.getKeysCollection(), this.keys, 0);
        this.copyFrom(dictionary.getValuesCollection(), this.values, 0);
        ArrayUtil.sort(ArrayUtil.wrap(this.keys), ArrayUtil.wrap(this.values), comparer);
        // The count is set last, after the arrays are filled and sorted.
        this.count = dictionary.size();
    }

    /**
     * Writes each element into consecutive slots starting at len; arr must hold them all, or the
     * store throws ArrayIndexOutOfBoundsException.
     */
    private <T> void copyFrom(ICollection<T> col, Object[] arr, int len) {
        for (T obj2 : col)
        {
            arr[len++] = obj2;
        }
    }

    /**
     * Unlike set_Item, an existing key is an error: adding 5 when the keys are [5] gives a search
     * result of 0 or more and throws ArgumentException, leaving the list unchanged.
     */
    @Override
    public final void addItem(Object key, Object value) {
        if (key == null) ExceptionThrower.throwArgumentNullException("key");
        int num = ArrayUtil.binarySearch(ArrayUtil.wrap(this.keys), 0, this.count, key, this.comparer);
        if (num >= 0) {
            ExceptionThrower.throwArgumentException("An element with the same key already exists");
        }
        this.insertAt(~num, (TKey) key, (TValue) value);
    }

    public final void addPair(KeyValuePair<TKey, TValue> keyValuePair) {
        this.addItem(keyValuePair.getKey(), keyValuePair.getValue());
    }

    /**
     * Both key and value must match: the key is found by binary search, and then the stored value
     * is compared using the default equality comparer; a null key throws from indexOfKey.
     */
    public final boolean containsPair(KeyValuePair<TKey, TValue> keyValuePair) {
        int num = this.indexOfKey(keyValuePair.getKey());
        return ((num >= 0) && EqualityComparerFactory.getDefaultEqualityComparer().equals(this.values[num], keyValuePair.getValue()));
    }

    /**
     * Creates the view on first use and returns the same instance afterwards; the view holds only
     * the owner reference, so it reflects later changes.
     */
    private KeyCollection<TKey, TValue> getKeyCollectionInstance() {
        if (this.keyCollection == null) {
            this.keyCollection = new KeyCollection<TKey, TValue>(this);
        }
        return this.keyCollection;
    }

    private ValueCollection<TKey, TValue> getValueCollectionInstance() {
        if (this.valueCollection == null) {
            this.valueCollection = new ValueCollection<TKey, TValue>(this);
        }
        return this.valueCollection;
    }

    /**
     * Bumps the version, then nulls only the first count slots; the capacity is kept, so later
     * inserts reuse the same arrays.
     */
    @Override
    public final void clear() {
        this.version++;
        ArrayUtil.clear(TypeUtils.cast(this.keys, ArrayUtil.class), 0, this.count);
        ArrayUtil.clear(TypeUtils.cast(this.values, ArrayUtil.class), 0, this.count);
        this.count = 0;
    }

    @Override
    public final boolean containsKey(Object key) {
        return (this.indexOfKey((TKey) key) >= 0);
    }

    /**
     * A linear scan through indexOfValue, unlike the binary search used for keys.
     */
    public final boolean containsValue(TValue value) {
        return (this.indexOfValue(value) >= 0);
    }


    /**
     * arrayIndex equal to the array length passes only when the list is empty: with length 5 and
     * index 5, a count of 0 copies nothing, while a count of 1 fails the space check. Each entry
     * is written through KeyValuePair.copyTo into the element already at arrayIndex + i.
     */
    public final void copyToPairs(KeyValuePair<TKey, TValue>[] array, int arrayIndex) {
        if (array == null) {
            ExceptionThrower.throwArgumentNullException("array");
        }
        if ((arrayIndex < 0) || (arrayIndex > array.length)) {
            ExceptionThrower.throwArgumentOutOfRangeException("arrayIndex", "index is less than zero or index is equal to or greater than size of array");
        }
        if ((array.length - arrayIndex) < this.size()) {
            ExceptionThrower.throwArgumentException("The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");
        }
        for (int i = 0; i < this.size(); i++) {
            (new KeyValuePair<TKey, TValue>((TKey) this.keys[i], (TValue) this.values[i])).copyTo(array[arrayIndex + i]);
        }
    }

    /**
     * Validates a one-dimensional, zero-based destination with room for count entries, then tries
     * it as a KeyValuePair array and then as an Object array. Any other array type throws
     * ArgumentException, and any exception thrown while storing into the Object array is rethrown
     * as ArgumentException.
     */
    public final void copyToArray(ArrayUtil array, int arrayIndex) {
        if (array == null) {
            ExceptionThrower.throwArgumentNullException("array");
        }
        if (array.getRank() != 1) {
            ExceptionThrower.throwArgumentException("array is multidimensional");
        }
        if (array.getLowerBound(0) != 0) {
            ExceptionThrower.throwArgumentException("array does not have zero-based indexing");
        }
        if ((arrayIndex < 0) || (arrayIndex > array.length())) {
            ExceptionThrower.throwArgumentOutOfRangeException("arrayIndex", "index is less than zero or index is equal to or greater than size of array");
        }
        if ((array.length() - arrayIndex) < this.size()) {
            ExceptionThrower.throwArgumentException("The number of elements in the source collection is greater than the available space from arrayIndex to the end of the destination array");
        }

        KeyValuePair[] keyValuePairArray = TypeUtils.tryCast(ArrayUtil.unwrap(array), KeyValuePair[].class);
        if (keyValuePairArray != null) {
            for (int i = 0; i < this.size(); i++) {
                keyValuePairArray[i + arrayIndex] = new KeyValuePair<TKey, TValue>((TKey) this.keys[i], (TValue) this.values[i]);
            }
            return;
        }
        Object[] objArray = TypeUtils.tryCast(ArrayUtil.unwrap(array), Object[].class);
        if (objArray == null) {
            ExceptionThrower.throwArgumentException("The type of the source collection cannot be cast automatically to the type of the destination array");
        }
        try {
            for (int j = 0; j < this.size(); j++) {
                objArray[j + arrayIndex] = new KeyValuePair<TKey, TValue>((TKey) this.keys[j], (TValue) this.values[j]);
            }
        } catch (Exception exception) {
            ExceptionThrower.throwArgumentException("The type of the source collection cannot be cast automatically to the type of the destination array");
        }
    }

    /**
     * Doubles the capacity, starting at 4 for an empty list, but never below min. Example: a full
     * length of 4 with min 5 grows to 8, and length 0 with min 1 grows to 4.
     */
    private void ensureCapacity(int min) {
        int length = (this.keys.length == 0) ? 4 : (this.keys.length * 2);
        if (length < min) {
            length = min;
        }
        this.setCapacity(length);
    }

    /**
     * Range-checked against count rather than the array length, so the unused slots past count
     * can't be read.
     */
    private TValue getValueAt(int index) {
        if ((index < 0) || (index >= this.count)) {
            ExceptionThrower.throwArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
        return (TValue) this.values[index];
    }

    /**
     * Each call returns a fresh cursor at the start; mode 1 makes next yield generic pairs.
     */
    @Override
    public final IEnumerable<KeyValuePair<TKey, TValue>> getEnumerator() {
        return new Enumerator(this, 1);
    }

    private TKey getKeyAt(int index) {
        if ((index < 0) || (index >= this.count)) {
            ExceptionThrower.throwArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
        return (TKey) this.keys[index];
    }

    /**
     * Returns the slot of the key or -1; any negative search result collapses to -1, so callers
     * that need the insertion point call binarySearch themselves.
     */
    public final int indexOfKey(TKey key) {
        if (key == null) {
            ExceptionThrower.throwArgumentNullException("key");
        }
        int num = ArrayUtil.binarySearch(ArrayUtil.wrap(this.keys), 0, this.count, key, this.comparer);
        if (num < 0) {
            return -1;
        }
        return num;
    }

    /**
     * A linear scan of the first count values that returns the first matching slot; values may
     * repeat, unlike keys.
     */
    public final int indexOfValue(TValue value) {
        return ArrayUtil.indexOfRange(ArrayUtil.wrap(this.values), value, 0, this.count);
    }

    /**
     * Precondition: index is in 0..count and is the key's sorted position. Example: with count 3
     * and index 1, slots 1..2 move to 2..3, the entry is written at 1, and count becomes 4.
     */
    private void insertAt(int index, TKey key, TValue value) {
        // A full array, including the shared empty one, grows before the shift, so slot count
        // exists for the tail to move into.
        if (this.count == this.keys.length) {
            this.ensureCapacity(this.count + 1);
        }
        if (index < this.count) {
            ArrayUtil.copy(TypeUtils.cast(this.keys, ArrayUtil.class), index,
                           TypeUtils.cast(this.keys, ArrayUtil.class), index + 1, this.count - index);
            ArrayUtil.copy(TypeUtils.cast(this.values, ArrayUtil.class), index,
                           TypeUtils.cast(this.values, ArrayUtil.class), index + 1, this.count - index);
        }
        this.keys[index] = key;
        this.values[index] = value;
        this.count++;
        this.version++;
    }

    /**
     * value is an out parameter, a caller-supplied array of at least one element; slot 0 receives
     * the found value, or null on a miss.
     */
    @Override
    public final boolean tryGetValue(Object key, Object[] value) {
        int num = this.indexOfKey((TKey) key);
        if (num >= 0) {
            value[0] = this.values[num];
            return true;
        }
        value[0] = null;
        return false;
    }

    /**
     * Example: with count 3, removing index 0 drops count to 2, copies slots 1..2 down to 0..1,
     * and nulls slot 2.
     */
    public final void removeAt(int index) {
        if ((index < 0) || (index >= this.count)) {
            ExceptionThrower.throwArgumentOutOfRangeException("index", "index is less than zero or index is equal to or greater than Count");
        }
        this.count--;
        if (index < this.count) {
            ArrayUtil.copy(TypeUtils.cast(this.keys, ArrayUtil.class), index + 1,
                           TypeUtils.cast(this.keys, ArrayUtil.class), index, this.count - index);
            ArrayUtil.copy(TypeUtils.cast(this.values, ArrayUtil.class), index + 1,
                           TypeUtils.cast(this.values, ArrayUtil.class), index, this.count - index);
        }
        // Clears the slot vacated at the old end so the arrays keep no stale reference past count.
        this.keys[this.count] = null;
        this.values[this.count] = null;
        this.version++;
    }

    /**
     * Returns whether an entry was removed; a missing key leaves the list and its version
     * unchanged, while a null key throws.
     */
    public final boolean removeItemByKey(TKey key) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            this.removeAt(index);
        }
        return (index >= 0);
    }

    @Override
    public ICollection getValuesCollection() {
        return (ICollection) getValueCollectionView();
    }

    /**
     * The values in the order of their keys, as an indexed list (.NET SortedList.GetValueList).
     */
    public final ResizableList<TValue> getValueList() {
        // Builds a new list on each call in linear time, a copy that later changes to the sorted
        // list don't alter.
        ResizableList<TValue> list = new ResizableList<TValue>();
        for (int i = 0; i < this.size(); i++) {
            list.addItem(this.getValueAt(i));
        }
        return list;
    }

    /** The values in the order of their keys (.NET SortedList.Values), as getValueList gives them. */
    public final ResizableList<TValue> getValues() {
        return getValueList();
    }

    /**
     * The keys in their order, as an indexed list (.NET SortedList.GetKeyList).
     */
    public final ResizableList<TKey> getKeyList() {
        // Like getValueList, a new list built from the keys on each call.
        ResizableList<TKey> list = new ResizableList<TKey>();
        for (int i = 0; i < this.size(); i++) {
            list.addItem(this.getKeyAt(i));
        }
        return list;
    }

    @Override
    public ICollection getKeysCollection() {
        return (ICollection) getKeyCollectionView();
    }

    /**
     * Takes an Object array but casts it to a KeyValuePair array first, so any other array type
     * fails with ClassCastException.
     */
    public void copyToTArray(Object[] array, int arrayIndex) {
        this.copyToPairs((KeyValuePair[]) array, arrayIndex);
    }

    /**
     * The item is cast to KeyValuePair, so a non-pair throws ClassCastException.
     */
    public boolean containsItem(Object item) {
        return this.containsPair((KeyValuePair) item);
    }

    public void addItem(Object item) {
        this.addPair((KeyValuePair) item);
    }

    public Collection2 getEnumerableView() {
        return getEnumerator();
    }

    /** The entries in key order (= getEnumerator; .NET IEnumerable&lt;KeyValuePair&gt;.GetEnumerator). */
    public final IEnumerable<KeyValuePair<TKey, TValue>> getGenericEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * A cursor over the owner's values; index counts the values already yielded, and past the end
     * it parks at count + 1 so later hasNext calls keep returning false.
     */
    private final class ValueEnumerator<TKey, TValue> implements IEnumerable<TValue>, Disposable {
        private SortedList<TKey, TValue> owner;
        private int index;
        private int version;
        private TValue currentValue;

        /**
         * Returns the value cached by the last hasNext, so two calls in a row give the same value,
         * and a call before any hasNext gives null.
         */
        @Override
        public final TValue next() {
            return this.currentValue;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public ValueEnumerator(SortedList<TKey, TValue> sortedList) {
            this.owner = sortedList;
            // The captured version makes hasNext throw InvalidOperationException after any later
            // change to the owner.
            this.version = sortedList.version;
        }

        /**
         * Resets to the start, so the next hasNext begins again at the first value.
         */
        @Override
        public final void dispose() {
            this.index = 0;
            this.currentValue = null;
        }

        @Override
        public final boolean hasNext() {
            if (this.version != this.owner.version) {
                ExceptionThrower.throwInvalidOperationException("failed version");
            }
            // unsigned comparison of position and count
            if ((this.index & 0xffffffffL) < (this.owner.size() & 0xffffffffL)) {
                this.currentValue = (TValue) this.owner.values[this.index];
                this.index++;
                return true;
            }
            // Parking at count + 1 rather than count marks the cursor as finished.
            this.index = this.owner.size() + 1;
            this.currentValue = null;
            return false;
        }
    }

    /**
     * A live, read-only view of the owner's values in key order; reads go straight to the owner's
     * arrays, and every mutator throws NotSupportedException.
     */
    private final class ValueCollection<TKey, TValue> implements ICollection<TValue>, IList<TValue>, ICollectionView<TValue>, com.belvovio.watermark.internal.lookup.Collections.SyncCollection<TValue> {
        private SortedList<TKey, TValue> owner;

        @Override
        public final int size() {
            return this.owner.count;
        }

        @Override
        public final TValue get_Item(int index) {
            // Range-checked against the owner's count through getValueAt.
            return (TValue) this.owner.getValueAt(index);
        }

        @Override
        public final void set_Item(int index, TValue value) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        public ValueCollection(SortedList<TKey, TValue> dictionary) {
            this.owner = dictionary;
        }

        /** The object callers lock on: the owner's. */
        public Object getSyncRoot() {
            return this.owner.getSyncRoot();
        }

        @Override
        public final void addItem(TValue value) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final void clear() {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final boolean containsItem(TValue value) {
            return this.owner.containsValue(value);
        }

        @Override
        public final void copyToTArray(TValue[] array, int index) {
            // Copies the first count values into the array from index on; the destination needs
            // count free slots from that index.
            ArrayUtil.copy(TypeUtils.cast(this.owner.values, ArrayUtil.class), 0,
                           TypeUtils.cast(array, ArrayUtil.class), index, this.owner.size());
        }

        @Override
        public final void insertItem(int index, TValue value) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        public final IEnumerable<TValue> getEnumerator() {
            return (new ValueEnumerator<TKey, TValue>(this.owner));
        }

        /** Copies the values, in key order, into the array from the index on (.NET ICollection.CopyTo). */
        @Override
        public final void copyTo(ArrayUtil array, int index) {
            ArrayUtil.copy(TypeUtils.cast(this.owner.values, ArrayUtil.class), 0, array, index, this.owner.size());
        }

        /** The enumerator over the values, as getEnumerator gives it. */
        @Override
        public Collection2 getIterator() {
            return this.getEnumerator();
        }

        @Override
        public final void removeAt(int index) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        public Collection2 getEnumerableView() {
            return this.getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }

    /**
     * The same cursor pattern as ValueEnumerator, over the owner's keys.
     */
    private final class KeyEnumerator<TKey, TValue> implements IEnumerable<TKey>, Disposable {
        private SortedList<TKey, TValue> owner;
        private int index;
        private int version;
        private TKey currentKey;

        @Override
        public final TKey next() {
            return this.currentKey;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public KeyEnumerator(SortedList<TKey, TValue> sortedList) {
            this.owner = sortedList;
            this.version = sortedList.version;
        }

        @Override
        public final void dispose() {
            this.index = 0;
            this.currentKey = null;
        }

        @Override
        public final boolean hasNext() {
            if (this.version != this.owner.version) {
                ExceptionThrower.throwInvalidOperationException("failed version");
            }
            // unsigned comparison of position and count
            if ((this.index & 0xffffffffL) < (this.owner.size() & 0xffffffffL)) {
                // The key is cached here; next only returns it.
                this.currentKey = (TKey) this.owner.keys[this.index];
                this.index++;
                return true;
            }
            this.index = this.owner.size() + 1;
            this.currentKey = null;
            return false;
        }
    }

    /**
     * A live, read-only view of the owner's keys in sorted order; every mutator throws
     * NotSupportedException.
     */
    private final class KeyCollection<TKey, TValue> implements ICollection<TKey>, IList<TKey>, ICollectionView<TKey> {
        private SortedList<TKey, TValue> owner;

        @Override
        public final int size() {
            return this.owner.count;
        }

        @Override
        public final TKey get_Item(int index) {
            // Range-checked against the owner's count through getKeyAt.
            return (TKey) this.owner.getKeyAt(index);
        }

        @Override
        public final void set_Item(int index, TKey value) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        public KeyCollection(SortedList<TKey, TValue> dictionary) {
            this.owner = dictionary;
        }

        /** The object callers lock on: the owner's. */
        public Object getSyncRoot() {
            return this.owner.getSyncRoot();
        }

        @Override
        public final void addItem(TKey value) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final void clear() {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        @Override
        public final boolean containsItem(TKey value) {
            // Goes through the owner's binary search, so a null key throws ArgumentNullException
            // rather than returning false.
            return this.owner.containsKey(value);
        }

        @Override
        public final void copyToTArray(TKey[] array, int index) {
            // Copies the first count keys, already in sorted order, into the array from index on.
            ArrayUtil.copy(TypeUtils.cast(this.owner.keys, ArrayUtil.class), 0,
                           TypeUtils.cast(array, ArrayUtil.class), index, this.owner.size());
        }

        @Override
        public final void insertItem(int index, TKey value) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        public final IEnumerable<TKey> getEnumerator() {
            return (new KeyEnumerator<TKey, TValue>(this.owner));
        }

        @Override
        public final void removeAt(int index) {
            ExceptionThrower.throwNotSupportedException("Operation not supported");
        }

        public Collection2 getEnumerableView() {
            return this.getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }

    /**
     * A cursor over whole entries that also exposes the current key and value separately. An index
     * of 0 means not started, count + 1 means finished, and any value in between means the current
     * entry sits at slot index - 1.
     */
    private static class Enumerator<TKey, TValue> extends ChartComponent implements IEnumerable, DictionaryEntry, Disposable {
        private SortedList<TKey, TValue> owner;
        private TKey currentKey;
        private TValue currentValue;
        private int index;
        private int version;
        private int mode;

        @Override
        public final Object getKey() {
            // Example: with count 2, after two hasNext calls the index is 2 and getKey returns the
            // second key; a third call sets the index to 3 and getKey throws.
            if ((this.index == 0) || (this.index == (this.owner.size() + 1))) {
                ExceptionThrower.throwInvalidOperationException("Enum operation cant happen");
            }
            return this.currentKey;
        }

        @Override
        public final com.belvovio.watermark.internal.lookup.Collections.KeyValuePair getPair() {
            if ((this.index == 0) || (this.index == (this.owner.size() + 1))) {
                ExceptionThrower.throwInvalidOperationException("Enum operation cant happen");
            }
            return new com.belvovio.watermark.internal.lookup.Collections.KeyValuePair(this.currentKey, this.currentValue);
        }

        /**
         * Before the first hasNext and after the end, it throws instead of returning the null
         * cache.
         */
        @Override
        public final Object next() {
            if ((this.index == 0 || this.index == (this.owner.size() + 1))) {
                ExceptionThrower.throwInvalidOperationException("Enum operation cant happen");
            }
            // mode 2 yields non-generic entries, otherwise generic pairs
            if (this.mode == 2) {
                return new com.belvovio.watermark.internal.lookup.Collections.KeyValuePair(this.currentKey, this.currentValue);
            }
            return new KeyValuePair<TKey, TValue>(this.currentKey, this.currentValue);
        }

        @Override
        public final Object getValue() {
            if ((this.index == 0) || (this.index == (this.owner.size() + 1))) {
                ExceptionThrower.throwInvalidOperationException("Enum operation cant happen");
            }
            return this.currentValue;
        }

        /**
         * A blank target used by copy, which fills in every field through copyTo.
         */
        public Enumerator() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public Enumerator(SortedList<TKey, TValue> sortedList, int mode) {
            this.owner = sortedList;
            this.index = 0;
            this.version = this.owner.version;
            this.mode = mode;
            this.currentKey = null;
            this.currentValue = null;
        }

        /**
         * Resets to the not-started state, so the accessors throw until hasNext runs again from
         * the first entry.
         */
        @Override
        public final void dispose() {
            this.index = 0;
            this.currentKey = null;
            this.currentValue = null;
        }

        @Override
        public final boolean hasNext() {
            if (this.version != this.owner.version) {
                ExceptionThrower.throwInvalidOperationException("failed version");
            }
            // unsigned comparison of position and count
            if ((this.index & 0xffffffffL) < (this.owner.size() & 0xffffffffL)) {
                // The key and value are cached together, so the accessors stay consistent with
                // each other until the next advance.
                this.currentKey = (TKey) this.owner.keys[this.index];
                this.currentValue = (TValue) this.owner.values[this.index];
                this.index++;
                return true;
            }
            this.index = this.owner.size() + 1;
            this.currentKey = null;
            this.currentValue = null;
            return false;
        }

        /**
         * Copies the whole cursor state, so the copy shares the owner and captured version and
         * then advances independently from the same position.
         */
        public void copyTo(Enumerator enumerator) {
            enumerator.owner = this.owner;
            enumerator.currentKey = this.currentKey;
            enumerator.currentValue = this.currentValue;
            enumerator.index = this.index;
            enumerator.version = this.version;
            enumerator.mode = this.mode;
        }

        public Enumerator copy() {
            Enumerator enumerator = new Enumerator<TKey, TValue>();
            this.copyTo(enumerator);
            return enumerator;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        /**
         * Two cursors are equal when they have the same owner, cached entry, position, captured
         * version and mode.
         */
        private boolean equalsState(Enumerator state) {
            return ((((
                    ObjectHelper.equalsNullSafe(state.owner, this.owner)) &&
                    ObjectHelper.equalsNullSafe(state.currentKey, this.currentKey)) &&
                    ObjectHelper.equalsNullSafe(state.currentValue, this.currentValue)) &&
                    (state.index == this.index) &&
                    (state.version == this.version)) &&
                    (state.mode == this.mode);
        }

        @Override
        public boolean equals(Object obj) {
            // Null and other types are never equal, and the same instance always is; only other
            // Enumerators reach the field comparison.
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof Enumerator)) {
                return false;
            }
            return this.equalsState((Enumerator) obj);
        }
    }
}

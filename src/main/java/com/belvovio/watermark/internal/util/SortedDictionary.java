/*
 * Keeps key/value pairs in two parallel arrays sorted by key, so lookups use binary search and
 * inserts or removals shift the tail. Order comes from the comparator when one is given, otherwise
 * from the keys' own compareTo. Key and value views and the iterators read the live arrays by
 * position and reject changes; they are only as valid as the count at each step.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Represents a collection of key/value pairs that are sorted on the key.
 */
public class SortedDictionary<K, V> implements Iterable<KeyValuePair<K, V>> {

    /**
     * Slots 0 to _size - 1 hold keys in ascending order; values[i] belongs to keys[i].
     */
    private K[] keys;
    private V[] values;
    private int _size;
    /**
     * Null means keys are compared through Comparable, so each key must implement it.
     */
    private Comparator<? super K> comparer = null;
    
    public SortedDictionary() {
        this.keys = (K[]) new Object[16];
        this.values = (V[]) new Object[16];
    }

    public SortedDictionary(Comparator comparer) {
        this();
        // A null comparator leaves natural ordering in place.
        if (comparer != null) {
            this.comparer = comparer;
        }
    }

    public final void add(K key, V value) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        // A negative result is the bitwise complement of the slot where the key belongs, so ~index
        // gives the insert position.
        int index = SortedDictionary.<K>binarySearch(this.keys, 0, this._size, key, this.comparer);
        if (index >= 0) {
            throw new IllegalArgumentException("duplicate");
        }
        this.insertAt(~index, key, value);
    }

    /** Adds the pair (= add): a key held already throws. */
    public final void add2(K key, V value) {
        add(key, value);
    }

    public final int getCount() {
        return this._size;
    }

    public final boolean contains(K key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsKey(K key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(V value) {
        // Values are not sorted, so this is a linear scan over the filled slots.
        return ArrayHelper.indexOf(this.values, value, 0, this._size) >= 0;
    }

    public final V getValue(int index) {
        if (index < 0 || index >= this._size) {
            throw new IndexOutOfBoundsException("index");
        }

        return this.values[index];
    }
    
    @Override
    public Iterator<KeyValuePair<K, V>> iterator() {
    	return new EntryIterator();
    }
    
    public final K getKey(int index) {
        if (index < 0 || index >= this._size) {
            throw new IndexOutOfBoundsException("index");
        }

        return this.keys[index];
    }
    
    private SortedDictionary<K, V>.KeyCollection keyCollection;
    
    public final Iterable<K> getKeyIterable() {
        if (null == this.keyCollection) {
            // Created once and reused; the view reads the dictionary live, so later inserts show
            // through it.
            this.keyCollection = new SortedDictionary.KeyCollection(this);
        }
        return (Iterable<K>)this.keyCollection;
    }
    
    public final Collection<K> getKeys() {
        return (Collection<K>)this.getKeyIterable();
    }

    private SortedDictionary<K, V>.ValueCollection valueCollection;
    
    public final Iterable<V> getValueIterable() {
        if (null == this.valueCollection) {
            this.valueCollection = new SortedDictionary.ValueCollection(this);
        }
        return (Iterable<V>)this.valueCollection;
    }
    
    public final Collection<V> getValues() {
        return (Collection<V>)this.getValueIterable();
    }

    /** The number of entries, as getCount gives it. */
    public final int size() {
        return getCount();
    }

    /** The value of the key, as get gives it. */
    public final V get_Item(K key) {
        return get(key);
    }

    public final V get(K key) {
        int index = indexOfKey(key);
        // indexOfKey yields -1 for an absent key, so a missing key returns null here, just as a
        // key mapped to null does.
        if (index >= 0 && index < this._size) {
            return this.values[index];
        }
        return null;
    }

    public final void set(K key, V value) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        // A found key has its value replaced in place; otherwise the pair is inserted at its
        // sorted slot, so set never throws on duplicates the way add does.
        int index = binarySearch(this.keys, 0, this._size, key, this.comparer);
        if (index >= 0) {
            this.values[index] = value;
        } else {
            insertAt(~index, key, value);
        }
    }

    public final int indexOfKey(K key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        int index = binarySearch(keys, 0, this._size, key, this.comparer);
        // Every miss is collapsed to -1, dropping the insert position that binarySearch encoded.
        return index >= 0 ? index : -1;
    }
    
    /**
     * Inserts the pair at the given position, growing the backing arrays when full.
     */
    private void insertAt(int index, K key, V value) {
        if (this._size == this.keys.length) {
            int minCapacity = this._size + 1;
            // Capacity doubles once full: 16 slots grow to 32, then 64; minCapacity only wins if
            // doubling would not add a slot.
            int num = (this.keys.length == 0) ? 16 : (this.keys.length << 1);
            if (num < minCapacity) {
                num = minCapacity;
            }
            if (num != this.keys.length) {
                if (num < this._size) {
                    throw new IndexOutOfBoundsException("value");
                }
                if (num > 0) {
                    Object[] destinationArray = new Object[num];
                    Object[] objArray2 = new Object[num];
                    if (this._size > 0) {
                        System.arraycopy(this.keys, 0, destinationArray, 0, this._size);
                        System.arraycopy(this.values, 0, objArray2, 0, this._size);
                    }
                    this.keys = (K[])destinationArray;
                    this.values = (V[])objArray2;
                } else {
                    this.keys = (K[]) new Object[16];
                    this.values = (V[]) new Object[16];
                }
            }
        }
        // Moves keys and values from index onward one slot right to open a gap; for example,
        // inserting at 1 into [2,9] gives [2,_,9] before the new key lands.
        if (index < this._size) {
            System.arraycopy(this.keys, index, this.keys, index + 1, this._size - index);
            System.arraycopy(this.values, index, this.values, index + 1, this._size - index);
        }
        this.keys[index] = key;
        this.values[index] = value;
        this._size++;
    }

    public final void removeAt(int index) {
        if ((index < 0) || (index >= this._size)) {
            throw new IndexOutOfBoundsException("index");
        }
        this._size--;
        // Pulls later pairs one slot left over the removed one.
        if (index < this._size) {
            System.arraycopy(this.keys, index + 1, this.keys, index, this._size - index);
            System.arraycopy(this.values, index + 1, this.values, index, this._size - index);
        }
        // Clears the freed tail slot so the array no longer holds the removed key and value.
        this.keys[this._size] = null;
        this.values[this._size] = null;
    }

    public final void remove(K key) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            this.removeAt(index);
        }
    }
    
    private static int binarySearch(Object[] array, int index, int length, Object value) {

    	// These asserts only run when the JVM enables assertions.
    	assert (null != array);
    	assert (0 <= index && 0 <= length);
    	assert ((array.length - index) >= length);

    	int low = index;
    	int high = (index + length) - 1;
    	while (low <= high) {
    		// Example: keys [2,5,9] searching 7; mid 1 holds 5 < 7 so low = 2, then mid 2 holds 9
    		// > 7 so high = 1 and the loop ends, returning ~2 = -3, which tells insertAt to use
    		// slot 2.
    		int mid = (low + high) >> 1;
    		@SuppressWarnings({ "unchecked", "rawtypes" })
			Comparable comparable = (Comparable)array[mid];
    		int result = comparable.compareTo(value);
    		if (result < 0) {
    			low = mid + 1;
    		} else if (result <= 0) {
    			return mid;
    		} else {
    			high = mid - 1;
    		}
    	}
    	return ~low;
    }
    
    private static <T> int binarySearch(T[] array, int index, int length, T key, Comparator<? super T> comparer) {
        assert (null != array);
        assert (0 <= length);
        assert (array.length >= length);

        if (comparer == null) {
            // Without a comparator the search falls back to each stored key's Comparable ordering.
            return binarySearch(array, index, length, key);
        }

        int low = index;
        int high = (index + length) - 1;
        while (low <= high) {
            int mid = (low + high) >> 1;
            // Same search as the Comparable form, with the stored key passed first to the
            // comparator.
            int result = comparer.compare(array[mid], key);
            if (result < 0) {
                low = mid + 1;
            } else if (result <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
    
    /**
     * Read-only live view of the values in key order; every mutating method throws.
     */
    final class ValueCollection implements Collection<V> {

    	private SortedDictionary<K, V> dictionary;

    	ValueCollection(SortedDictionary<K, V> dictionary) {
    		this.dictionary = dictionary;
    	}

    	@Override
    	public final int size() {
    		return dictionary._size;
    	}

    	@Override
    	public final boolean add(Object e) {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final void clear() {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final boolean contains(Object value) {
    		// Delegates to the linear value scan, compared through ArrayHelper.indexOf.
    		return dictionary.containsValue((V) value);
    	}

    	@Override
    	public final boolean isEmpty() {
    		return !(size() > 0);
    	}

    	@Override
    	public final Iterator<V> iterator() {
    		return new ValueIterator();
    	}

    	@Override
    	public final Object[] toArray() {
    		Object[] array = new Object[size()];
    		System.arraycopy(dictionary.values, 0, array, 0, dictionary.getCount());
    		return array;
    	}

    	@Override
    	public final <T> T[] toArray(T[] array) {
    		// Copies the values into the caller's array without resizing it, so it needs at least
    		// getCount slots.
    		System.arraycopy(dictionary.values, 0, array, 0, dictionary.getCount());
    		return array;
    	}

    	@Override
    	public final boolean remove(Object o) {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final boolean containsAll(Collection<?> c) {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final boolean addAll(Collection<? extends V> c) {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final boolean removeAll(Collection<?> c) {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final boolean retainAll(Collection<?> c) {
    		throw new UnsupportedOperationException();
    	}

    	final class ValueIterator implements Iterator<V> {
    		private ValueCollection collection;
    		private int index;

    		private ValueIterator() {
    			this.collection = ValueCollection.this;
    			// Starts before the first slot; next pre-increments, so the first call reads slot
    			// 0.
    			this.index = -1;
    		}

    		@Override
    		public final boolean hasNext() {
    			return (index + 1) < collection.size();
    		}

    		@Override
    		public final V next() {
    			if (++index >= collection.size()) {
    				throw new NoSuchElementException("Iteration has no more elements.");
    			}
    			return this.collection.dictionary.getValue(index);
    		}

    		@Override
    		public final void remove() {
    			throw new UnsupportedOperationException();
    		}
    	}
    }
    
    /**
     * Read-only live view of the keys in ascending order; every mutating method throws.
     */
    final class KeyCollection implements Collection<K> {

        private SortedDictionary<K, V> dictionary;

        KeyCollection(SortedDictionary<K, V> dictionary)
        {
            this.dictionary = dictionary;
        }

        @Override
        public final int size() {
            return this.dictionary._size;
        }

        @Override
        public final boolean add(Object e) {
    		throw new UnsupportedOperationException();
    	}

    	@Override
    	public final void clear() {
    		throw new UnsupportedOperationException();
    	}

        @Override
        public final boolean contains(Object key) {
            // The cast is unchecked; the lookup is a binary search, and a null key throws.
            return dictionary.contains((K) key);
        }

        @Override
        public final boolean isEmpty() {
	    	return !(size() > 0);
	    }

	    @Override
	    public final Iterator<K> iterator() {
	    	return new KeyIterator();
	    }

	    @Override
	    public final Object[] toArray() {
	    	Object[] array = new Object[size()];
	    	System.arraycopy(dictionary.keys, 0, array, 0, dictionary.getCount());
	    	return array;
	    }

	    @Override
	    public final <T> T[] toArray(T[] array) {
	    	// Copies the keys into the caller's array without resizing it, so it needs at least
	    	// getCount slots.
	    	System.arraycopy(dictionary.keys, 0, array, 0, dictionary.getCount());
	    	return array;
	    }

	    @Override
	    public final boolean remove(Object o) {
	    	throw new UnsupportedOperationException();
	    }

	    @Override
	    public final boolean containsAll(Collection<?> c) {
	    	throw new UnsupportedOperationException();
	    }

	    @Override
	    public final boolean addAll(Collection<? extends K> c) {
	    	throw new UnsupportedOperationException();
	    }

	    @Override
	    public final boolean removeAll(Collection<?> c) {
	    	throw new UnsupportedOperationException();
	    }

	    @Override
	    public final boolean retainAll(Collection<?> c) {
	    	throw new UnsupportedOperationException();
	    }

        final class KeyIterator implements Iterator<K> {
            private KeyCollection collection;
            private int index;

            private KeyIterator() {
                this.collection = KeyCollection.this;
                this.index = -1;
            }

            @Override
            public final boolean hasNext() {
                return (index + 1) < collection.size();
            }

            @Override
            public final K next() {
                if (++index >= this.collection.size()) {
                    throw new NoSuchElementException("Iteration has no more elements.");
                }
                return this.collection.dictionary.getKey(index);
            }

            @Override
            public final void remove() {
            	throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n");
        // Walks the pairs through EntryIterator in key order, one key => value line per pair,
        // after a leading line break.
        for (KeyValuePair<K, V> pair : this) {
            sb.append(pair.getKey()).append(" => ").append(pair.getValue()).append("\r\n");
        }        
        return sb.toString();
    }
    
    /**
     * Each next builds a fresh KeyValuePair from the current slot, so changing a pair does not
     * touch the dictionary.
     */
    final class EntryIterator implements Iterator {

        private SortedDictionary dictionary;
        private int index;

        private EntryIterator() {
            this.dictionary = SortedDictionary.this;
            this.index = -1;
        }

        @Override
        public final boolean hasNext() {
            return (index + 1) < this.dictionary.getCount();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next() {
            if (++this.index >= this.dictionary.getCount()) {
                throw new NoSuchElementException("Iteration has no more elements.");
            }
            return new KeyValuePair(this.dictionary.getKey(index), this.dictionary.getValue(index));
        }
    }

    /** The keys in order. */
    public final java.util.List<K> keys() {
        // Returns an independent copy of the keys, so later changes to the dictionary do not show
        // in it.
        java.util.ArrayList<K> result = new java.util.ArrayList<K>(_size);
        for (int i = 0; i < _size; i++) {
            result.add(keys[i]);
        }
        return result;
    }
}

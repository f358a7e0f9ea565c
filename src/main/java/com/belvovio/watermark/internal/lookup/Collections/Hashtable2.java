package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.core.api.system.Collections.Generic.HashComparer;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.api.system.internal.mapview.CapacityRounder;
import com.belvovio.watermark.internal.c.a.s.internal.mapview.MapAdapter;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.core.api.system.internal.threading.SpinWait;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Hashtable based on double hashing.
 *
 * Reads don't take a lock; they retry while the table is being modified
 * or its version has changed.
 */
public class Hashtable2 implements SyncCollection, Dictionary, Enumerable, DeepCloneable, Map {

    /**
     * Hashtable's key comparer.
     */
    private HashComparer keyComparer;

    /**
     * The lock object for synchronized wrappers and for the key and value views. Each table has
     * its own.
     */
    private final Object syncRoot = new Object();

    // Fields
    private Bucket[] buckets; // Collection buckets
    private int count; // Collection size
    /**
     * Set by every writer for the duration of a change; lock-free readers spin while it is true.
     */
    private volatile boolean modifying; // Collection is in modifying state

    /**
     * Created on first request and reused. The view reads the live table, not a snapshot.
     */
    private SyncCollection keysView; // View of all keys
    private float loadFactor; // Load Factor applied to the collection
    private int threshold; // Collection currentThreshold
    /**
     * Counts slots given the collision mark since the last resize or clear, and drives the
     * same-size rehash in insert.
     */
    private int collisions; // Number of collisions happened
    private SyncCollection valuesView; // View of all values

    /**
     * Bumped by every change. Enumerators use it to detect modification, and get_Item uses it to
     * detect a torn read.
     */
    private volatile int version; // Collection version


    /**
     * Names of the Hashtable fields.
     */
    private static final NameTable fieldNames = new NameTable("LoadFactor", "HashSize", "KeyComparer", "Comparer", "HashCodeProvider", "Keys", "Values");

    /**
     * Initializes a new instance of the {@link Hashtable2} class using the
     * default capacity.
     */
    public Hashtable2() {
        this(0, 1.0f);
    }

    /**
     * Creates an instance without buckets; used by wrappers that delegate
     * to another table.
     *
     * @param unused Not used.
     */
    Hashtable2(boolean unused) {
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class using a custom
     * comparer.
     *
     * @param keyComparer The custom comparer to use.
     */
    public Hashtable2(HashComparer keyComparer) {
        this(0, 1.0f, keyComparer);
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class using the
     * default load factor and a specified initial capacity.
     *
     * @param capacity The initial capacity of the collection.
     */
    public Hashtable2(int capacity) {
        this(capacity, 1.0f);
    }


    /**
     * Initializes a new instance of the {@link Hashtable2} class and copies the
     * entries of a dictionary to the new collection.
     *
     * @param d The dictionary to copy.
     */
    public Hashtable2(Dictionary d) {
        this(d, 1.0f);
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class and copies the
     * entries of a Hashtable2 to the new collection using
     * a specific load factor.
     *
     * @param d          The dictionary to copy.
     * @param loadFactor The load factor of the collection.
     */
    public Hashtable2(Dictionary d, float loadFactor) {
        this(d, loadFactor, (HashComparer) null);
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class using the
     * default capacity and load factor, a hash code provider and a comparer.
     *
     * @param hashProvider  The object that supplies hash codes for all keys in the {@link Hashtable2}.
     * @param keyComparison The object to use to determine if two keys are equal.
     */
    @Deprecated
    public Hashtable2(EqualityComparer hashProvider, Comparator keyComparison) {
        this(0, 1.0f, hashProvider, keyComparison);
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class using a specific
     * key comparer.
     *
     * @param d             The dictionary to copy.
     * @param hashProvider  The object that supplies hash codes for all keys in the {@link Hashtable2}.
     * @param keyComparison The object to use to determine if two keys are equal.
     */
    @Deprecated
    public Hashtable2(Dictionary d, EqualityComparer hashProvider, Comparator keyComparison) {
        this(d, 1.0f, hashProvider, keyComparison);
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class and copies the
     * entries of a dictionary to the new collection using a specific load factor
     * and a key comparer.
     *
     * @param d           The dictionary to copy.
     * @param loadFactor  The load factor of the collection.
     * @param keyComparer The comparer to use.
     */
    public Hashtable2(Dictionary d, float loadFactor, HashComparer keyComparer) {
        // d.size() is read before the null check, so a null d builds an empty table and then
        // throws.
        this(d != null ? d.size() : 0, loadFactor, keyComparer);
        if (d == null) {
            throw new ArgumentNullException("d", "Dictionary cannot be null");
        }
        DictionaryEntry e = d.getEnumerator();
        while (e.hasNext()) {
            // addItem is used, so a source with two keys equal under the comparer throws
            // ArgumentException.
            addItem(e.getKey(), e.getValue());
        }
    }

    /**
     * Initializes a new instance of the {@link Hashtable2} class and copies the
     * entries of a dictionary to the new collection using a specific load factor,
     * hash code provider and comparer.
     *
     * @param d             The dictionary to copy.
     * @param loadFactor    The load factor of the collection.
     * @param hashProvider  The object that supplies hash codes for all keys in the {@link Hashtable2}.
     * @param keyComparison The object to use to determine if two keys are equal.
     */
    @Deprecated
    public Hashtable2(Dictionary d, float loadFactor, EqualityComparer hashProvider, Comparator keyComparison) {
        this(d != null ? d.size() : 0, loadFactor, hashProvider, keyComparison);
        if (d == null) {
            throw new ArgumentNullException("d", "Dictionary cannot be null");
        }
        DictionaryEntry e = d.getEnumerator();
        while (e.hasNext()) {
            addItem(e.getKey(), e.getValue());
        }
    }


    /**
     * Initializes a new instance of the <see cref="Hashtable2"/> class using the
     * default load factor and a specified initial capacity, hash code provider and
     * comparer.
     *
     * @param capacity      The initial capacity of the collection.
     * @param hashProvider  The object that supplies hash codes for all keys in the {@link Hashtable2}.
     * @param keyComparison The object to use to determine if two keys are equal.
     */
    @Deprecated
    public Hashtable2(int capacity, EqualityComparer hashProvider, Comparator keyComparison) {
        this(capacity, 1.0f, hashProvider, keyComparison);
    }

    /**
     * Initializes a new instance of the <see cref="Hashtable2"/> class using a
     * specified initial capacity, load factor, hash code provider and comparer.
     *
     * @param capacity      The initial capacity of the collection.
     * @param factor        The load factor of the collection.
     * @param hashProvider  The object that supplies hash codes for all keys in the {@link Hashtable2}.
     * @param keyComparison The object to use to determine if two keys are equal.
     */
    @Deprecated
    public Hashtable2(int capacity, float factor, EqualityComparer hashProvider, Comparator keyComparison) {
        this(capacity, factor);
        // With neither provider nor comparison, keys use their own hashCode and equals.
        if ((hashProvider == null) && (keyComparison == null)) {
            this.keyComparer = null;
        } else {
            this.keyComparer = new KeyComparerAdapter(keyComparison, hashProvider);
        }
    }

    /**
     * Initializes a new instance of the <see cref="Hashtable2"/> class using a
     * specified load factor and key comparer.
     *
     * @param capacity    The initial capacity of the collection.
     * @param factor      The load factor of the collection.
     * @param keyComparer The comparer to use.
     */
    public Hashtable2(int capacity, float factor, HashComparer keyComparer) {
        this(capacity, factor);
        // A null comparer is allowed and means keys use their own hashCode and equals.
        this.keyComparer = keyComparer;
    }


    /**
     * Initializes a new instance of the <see cref="Hashtable2"/> class using a
     * specified initial capacity and key comparer.
     *
     * @param capacity    The initial capacity of the collection
     * @param keyComparer The object to use to determine if two keys are equal.
     */
    public Hashtable2(int capacity, HashComparer keyComparer) {
        this(capacity, 1.0f, keyComparer);
    }

    /**
     * Initializes a new instance of the <see cref="Hashtable2"/> class using a
     * specified initial capacity and load factor.
     *
     * @param capacity   The initial capacity of the collection.
     * @param loadFactor The load factor of the collection.
     */
    public Hashtable2(int capacity, float loadFactor) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required");
        }

        // NaN fails both range comparisons, so it needs its own test.
        if ((loadFactor < 0.1f) || (loadFactor > 1.0f) || Float.isNaN(loadFactor)) {
            throw new ArgumentOutOfRangeException(
                    "loadFactor", StringHelper.format("Load factor needs to be between {0} and {1}", 0.1d, 1.0d));
        }

        // The requested factor, in the range 0.1 to 1.0, is scaled to an effective 0.072 to 0.72.
        // Worked example: capacity 0 at factor 1.0 gives 11 buckets and threshold (int)(0.72 * 11)
        // = 7, so the table grows before the 8th insert.
        this.loadFactor = 0.72f * loadFactor;
        final double rawSize = capacity / this.loadFactor;

        // Avoid awfully large sizes for the hashtable.
        if (rawSize > Integer.MAX_VALUE) {
            throw new ArgumentException(
                    "Hashtable's capacity overflowed and went negative. "
                            + "Check load factor, capacity and the current size of the table");
        }

        // Small requests get 11 buckets. Larger ones are rounded by
        // CapacityRounder.nextPowerOfTwo.
        int hashsize = rawSize > 11 ? CapacityRounder.nextPowerOfTwo((int) rawSize) : 11;
        buckets = createBuckets(hashsize);
        threshold = (int) (this.loadFactor * hashsize);
        modifying = false;
    }

    // Methods
    @Override
    public void addItem(Object key, Object value) {
        insert(key, value, true);
    }

    /** Adds an entry, as {@link #addItem(Object, Object)} (.NET Hashtable.Add). */
    public void add(Object key, Object value) {
        addItem(key, value);
    }

    @Override
    public void clear() {
        // Clearing an empty table changes nothing, including the version, so open enumerators stay
        // valid.
        if (count != 0) {
            // Writers raise modifying first, so get_Item keeps retrying until the cleared state is
            // complete.
            modifying = true;
            for (int i = 0; i < buckets.length; i++) {
                buckets[i].hash = 0;
                buckets[i].key = null;
                buckets[i].value = null;
            }

            // The bucket array keeps its size; only its contents are reset.
            count = 0;
            collisions = 0;
            incrementVersion();
            modifying = false;
        }
    }

    @Override
    public Object deepClone() {
        Bucket[] originalBuckets = this.buckets;

        // The clone is sized for the current count and shares the key comparer. Entries are added
        // with replace semantics, so duplicates cannot throw.
        Hashtable2 target = new Hashtable2(count, keyComparer);
        target.version = version;
        target.loadFactor = this.loadFactor;
        target.count = 0;

        int i = this.buckets.length;
        while (i > 0) {
            i--;

            Object key = originalBuckets[i].key;
            // Skips free slots and removed slots, which hold the source's own bucket array as key.
            if ((key != null) && (key != originalBuckets)) {
                target.set_Item(key, originalBuckets[i].value);
            }
        }

        return target;
    }

    @Override
    public boolean contains(Object key) {
        return containsKey(key);
    }


    @Override
    public boolean containsKey(Object key) {
        // Unlike get_Item, this lookup does not retry while a write is in progress.
        long seed = 0l;
        long incr = 0l;
        Bucket currentBucket = new Bucket();
        if (key == null) {
            throw new ArgumentNullException("key", "Key cannot be null");
        }

        Bucket[] lbuckets = this.buckets;
        long[] seedRef = {seed};
        long[] incrRef = {incr};
        long hashcode = computeHashes(key, this.buckets.length, seedRef, incrRef);
        seed = seedRef[0];
        incr = incrRef[0];

        int ntry = 0;
        int bucketNumber = (int) ((seed & 0xffffffffL) % this.buckets.length);

        do {
            lbuckets[bucketNumber].copyInto(currentBucket);

            // A slot designated as "free" always consists of a null
            // key. If we see a free slot stop search (element not found).
            if (currentBucket.key == null) {
                break;
            }

            // The slot is taken: compare the stored hash and the key.
            if (((currentBucket.hash & 0x7fffffff) == (hashcode & 0xffffffff)) && keyEquals(currentBucket.key, key)) {
                return true;
            }

            // Probe the next bucket
            bucketNumber = (int) ((bucketNumber + (incr & 0xffffffffL)) % this.buckets.length);

            // No collision recorded on this slot: the key is not in the table
            if (currentBucket.hash >= 0) {
                break;
            }
        } while (++ntry < this.buckets.length);

        return false;
    }


    @Override
    public boolean containsValue(Object value) {
        if (value == null) {
            // A null value is matched only in live slots, because free and removed slots also hold
            // null values.
            for (int i = buckets.length; --i >= 0; ) {
                if ((buckets[i].key) != null && (buckets[i].key != buckets)) {
                    if (buckets[i].value == null) {
                        return true;
                    }
                }
            }
        } else {
            for (int i = buckets.length; --i >= 0; ) {
                Object val = buckets[i].value;
                if (val != null) {
                    if (val.equals(value)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void copyPairsTo(ArrayUtil array, int arrayIndex) {
        Bucket[] lbuckets = buckets;

        int i = buckets.length;
        while (--i >= 0) {
            Object key = lbuckets[i].key;
            if ((key != null) && (key != buckets)) {
                // Each pair is copied before being stored, so the array does not share pair
                // objects with later enumerations.
                array.setItem(new KeyValuePair(key, lbuckets[i].value).copy(), arrayIndex++);
            }
        }
    }

    void copyKeysTo(ArrayUtil array, int arrayIndex) {
        Bucket[] lbuckets = buckets;
        int i = buckets.length;
        while (--i >= 0) {
            Object key = lbuckets[i].key;
            if ((key != null) && (key != buckets)) {
                array.setItem(key, arrayIndex++);
            }
        }
    }

    @Override
    public void copyTo(ArrayUtil array, int arrayIndex) {
        if (array == null) {
            throw new ArgumentNullException("array", "Array cannot be null");
        }
        if (array.getRank() != 1) {
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        }
        if (arrayIndex < 0) {
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
        }
        // Worked example: an array of length 10 at index 4 holds 6 items, so a table of 7 entries
        // is rejected.
        if ((array.getLength() - arrayIndex) < count) {
            throw new ArgumentException("Destination array is not long enough to copy all the items" + " in the collection. Check array index and length");
        }
        copyPairsTo(array, arrayIndex);
    }


    void copyValuesTo(ArrayUtil array, int arrayIndex) {
        Bucket[] lbuckets = buckets;
        int i = buckets.length;
        while (--i >= 0) {
            Object key = lbuckets[i].key;
            if ((key != null) && (key != buckets)) {
                array.setItem(lbuckets[i].value, arrayIndex++);
            }
        }
    }

    /**
     * Increases the bucket count of this {@link Hashtable2} to store more
     * entries.
     */
    private void grow() {
        // Doubles the bucket count, rounded by CapacityRounder.nextPowerOfTwo. For example, 11
        // buckets ask for 22.
        int newSize = CapacityRounder.nextPowerOfTwo(buckets.length * 2);
        resize(newSize);
    }

    @Override
    public DictionaryEntry getEnumerator() {
        // Kind 3 yields key/value pairs.
        return new HashtableEnumerator(this, 3);
    }

    /**
     * Provides the hash code for a specified key.
     *
     * @param key The key whose hash code has to be calculated.
     * @return The hash code for key.
     */
    protected int getHash(Object key) {
        if (keyComparer != null) {
            return keyComparer.hashCode(key);
        }
        return key.hashCode();
    }


    // Returns the non-negative hash of the key; seed[0] receives the start
    // position and incr[0] the probing step.
    private long computeHashes(Object key, int loopLimit, long[] seed, long[] incr) {
        // Masking to 31 bits keeps the sign bit free for the collision mark. Worked example: hash
        // 1000 in 16 buckets starts at 1000 % 16 = 8 with step 1 + ((1000 >> 5) + 1) % 15 = 3, so
        // the probes run 8, 11, 14, 1, and so on.
        long hashcode = getHash(key) & 0x7fffffff;
        seed[0] = hashcode;
        // A constructed table has at least 11 buckets, so loopLimit - 1 is never zero. The step
        // lies between 1 and loopLimit - 1.
        incr[0] = 1 + (((seed[0] & 0xffffffffL) >> 5) + 1) % (loopLimit - 1);
        return hashcode;
    }


    /**
     * Inserts a key-value pair into the {@link Hashtable2}.
     *
     * @param key       The key of the element to insert.
     * @param nvalue    The value of the element to insert.
     * @param semantics true to fail when the key exists; false to replace its value.
     * @throws ArgumentException     An element with the same key already exists in the
     *                               {@link Hashtable2}.
     * @throws ArgumentNullException key is a null reference.
     */
    private void insert(Object key, Object nvalue, boolean semantics) {
        long seed = 0l;
        long incr = 0l;
        if (key == null) {
            throw new ArgumentNullException("key", "Key cannot be null");
        }

        // Grow the table when it is full
        if (count >= threshold) {
            grow();
        } // reinsert all items if maximum number of collisions reached
        else if (collisions > threshold && count > 100) {
            // Removes leave collision marks behind. Rebuilding at the same size clears them once
            // the marked slots outnumber the threshold in a table of more than 100 entries.
            rehash();
        }

        long[] seedRef = {seed};
        long[] incrRef = {incr};
        long hashcode = computeHashes(key, buckets.length, seedRef, incrRef);
        seed = seedRef[0];
        incr = incrRef[0];

        int ntry = 0;
        int emptySlotNumber = -1;
        int bucketNumber = (int) ((seed & 0xffffffffL) % buckets.length);

        do {
            // Set emptySlotNumber to bucket number of the first free slot we see
            if (emptySlotNumber == -1 && (buckets[bucketNumber].key == buckets)
                    && (buckets[bucketNumber].hash) < 0) {
                emptySlotNumber = bucketNumber;
            }

            // An empty slot, or a removed slot without the collision bit,
            // ends the probe: insert here or in the first reusable slot seen.
            if (buckets[bucketNumber].key == null
                    || (buckets[bucketNumber].key == buckets)
                    && ((buckets[bucketNumber].hash) & (1L << 31)) == 0) {
                // The earlier reusable slot is preferred so the entry sits as early as possible in
                // its probe sequence.
                if (emptySlotNumber != -1) {
                    bucketNumber = emptySlotNumber;
                }

                // readers retry while modifying is set
                modifying = true;
                // Insert the key into a free slot
                buckets[bucketNumber].value = nvalue;
                buckets[bucketNumber].key = key;
                // OR keeps a collision bit that a reused removed slot may already carry. A null
                // slot always has hash 0 here, because clear and removeItem leave 0 in it.
                buckets[bucketNumber].hash |= (int) (hashcode & 0xffffffff);
                count++;
                incrementVersion();
                modifying = false;

                return;
            }

            // The slot is taken: compare the stored hash and the key.
            if (((buckets[bucketNumber].hash & 0x7fffffff) == (hashcode & 0xffffffff))
                    && (keyEquals(buckets[bucketNumber].key, key))) {
                // Update an existing key of the hash code/key pair
                if (semantics) {
                    throw new ArgumentException(
                            StringHelper.format("Item has already been added. " + "Key in dictionary: '{0}'  Key being added: '{1}'", (buckets[bucketNumber].key), key));
                } else {
                    modifying = true;
                    buckets[bucketNumber].value = nvalue;
                    incrementVersion();
                    modifying = false;
                    return;
                }
            }

            // Set the collision bit (the sign bit) on the probed slot.
            if (emptySlotNumber == -1) {
                if ((buckets[bucketNumber].hash) >= 0) {
                    // The compound assignment narrows to int, so only the sign bit is set and the
                    // stored hash bits stay intact.
                    buckets[bucketNumber].hash |= 0xffffffff80000000L;
                    collisions++; // A new collision
                }
            }

            // Calculate next bucket number to probe.
            bucketNumber = (int) ((bucketNumber + (incr & 0xffffffffL)) % buckets.length);
        } while (++ntry < buckets.length);

        // If the probe sequence return to starting position
        // use a free bucket (if any) and if not cause an exception
        if (emptySlotNumber == -1) {
            throw new InvalidOperationException("Hashtable insert failed. Load factor too high.");
        }

        modifying = true;

        // Insert the key/value pair in the free slot
        // based on the index we previously found
        buckets[emptySlotNumber].value = nvalue;
        buckets[emptySlotNumber].key = key;
        buckets[emptySlotNumber].hash |= (int) (hashcode & 0xffffffff);
        count++;
        incrementVersion();
        modifying = false;
    }

    /**
     * Determines whether one key is the same as another key.
     *
     * @param items Key to compare.
     * @param key   Other key to compare.
     * @return true if items and key are the same; otherwise, false.
     */
    protected boolean keyEquals(Object items, Object key) {
        // The bucket array is the removed-slot sentinel, so a removed slot never matches a real
        // key, even under a custom comparer.
        if (ObjectHelper.referenceEquals(buckets, items)) {
            return false;
        }

        // Use specified key comparer
        if (keyComparer != null) {
            return keyComparer.equals(items, key);
        }

        // Use global key comparer
        return items != null && items.equals(key);
    }


    /**
     * The probe loop has no limit. It relies on the target array having a free slot, which holds
     * because resize only places the current entries into an array of at least the same size.
     */
    private void insertIntoTable(Bucket[] lbuckets, Object key, Object nvalue, int hashcode) {
        long seed = hashcode;
        // The same step formula as computeHashes, but computed against the length of the target
        // array.
        long incr = 1 + (((seed & 0xffffffffL) >> 5) + 1) % (lbuckets.length - 1);
        int bucketNumber = (int) ((seed & 0xffffffffL) % lbuckets.length);
        do {
            // Select a free bucket to insert the item
            if ((lbuckets[bucketNumber].key == null) || (lbuckets[bucketNumber].key == buckets)) {
                lbuckets[bucketNumber].value = nvalue;
                lbuckets[bucketNumber].key = key;
                lbuckets[bucketNumber].hash |= hashcode;
                return;
            }

            // Set the most significant bit in the hash of the occupied slot
            // to mark a collision; searches and insertions keep probing past it.
            if ((lbuckets[bucketNumber].hash) >= (0)) {
                lbuckets[bucketNumber].hash = (int) (lbuckets[bucketNumber].hash | (0xffffffff80000000L));
                collisions++; // A new collision
            }

            // Calculate new bucket number for collisions
            bucketNumber = (int) ((bucketNumber + (incr & 0xffffffffL)) % lbuckets.length);
        } while (true);
    }

    /**
     * Rebuilds the buckets of this {@link Hashtable2} at the current size,
     * clearing the collision marks.
     */
    private void rehash() {
        // Force a complete rehashing
        resize(buckets.length);
    }

    /**
     * Resizes the bucket collection.
     *
     * @param newSize New size of the bucket collection.
     */
    private void resize(int newSize) {
        // collisions is reset here and recounted by insertIntoTable while entries are re-placed.
        // The new array is filled completely before it is published.
        int hcode;
        collisions = 0;

        Bucket[] newBuckets = createBuckets(newSize);

        for (int i = 0; i < buckets.length; i++) {
            Bucket b = buckets[i].copy();
            if (b.key != null && (b.key != buckets)) {
                // Only live entries are moved; free and removed slots are dropped. The collision
                // bit is stripped so the new table starts with no marks.
                hcode = (int) (b.hash & 0x7fffffff);
                insertIntoTable(newBuckets, b.key, b.value, hcode);
            }
        }

        // readers retry while the buckets are being swapped
        modifying = true;

        buckets = newBuckets;
        // The threshold follows the new size with the same effective load factor.
        threshold = (int) (loadFactor * newSize);

        incrementVersion();
        modifying = false;
    }


    @Override
    public void removeItem(Object key) {
        long seed = 0l;
        long incr = 0l;
        Bucket currentBucket = new Bucket();
        if (key == null) {
            throw new ArgumentNullException("key", "Key cannot be null");
        }

        long[] seedRef = {seed};
        long[] incrRef = {incr};
        long hashcode = computeHashes(key, buckets.length, seedRef, incrRef);
        seed = seedRef[0];
        incr = incrRef[0];

        int ntry = 0;
        int bn = (int) ((seed & 0xffffffffL) % buckets.length);

        do {
            this.buckets[bn].copyInto(currentBucket);

            if (((currentBucket.hash & 0x7fffffff) == (hashcode & 0xffffffff))
                    && (keyEquals(currentBucket.key, key))) {
                modifying = true;

                // Keep only the collision bit; a slot that still has it is
                // marked as removed so that probing continues past it
                this.buckets[bn].hash &= 0x80000000;
                if (this.buckets[bn].hash != 0) {
                    this.buckets[bn].key = buckets;
                } else {
                    this.buckets[bn].key = null;
                }
                this.buckets[bn].value = null; // Free object references
                count--;

                incrementVersion();
                modifying = false;
                return;
            }


            bn = (int) ((bn + (incr & 0xffffffffL)) % this.buckets.length);
            // The probe index is already advanced, but the check uses the bucket just examined. A
            // slot with no collision mark means the key was never pushed past it.
            if (currentBucket.hash >= 0) {
                return;
            }
        } while (++ntry < this.buckets.length);
    }

    /**
     * Synchronized version of the hashtable wrapping the {@link Hashtable2}
     * specified as parameter whenever needed.
     *
     * @param table The Hashtable to synchronize, can't be null.
     * @return Synchronized version of the hashtable.
     * @throws ArgumentNullException table is null.
     */
    public static Hashtable2 synchronizedTable(Hashtable2 table) {
        if (table == null) {
            throw new ArgumentNullException("table");
        }
        return new SynchronizedHashtable(table);
    }


    HashEntry[] toEntries() {
        // The result array is sized from count, so the number of live slots must equal count.
        HashEntry[] array = new HashEntry[count];
        int arrayIndex = 0;
        Bucket[] lbuckets = buckets;
        int i = buckets.length;
        while (--i >= 0) {
            Object key = lbuckets[i].key;
            if ((key == null) || (key == buckets)) {
                continue;
            }
            array[arrayIndex++] = new HashEntry((lbuckets[i].key), lbuckets[i].value);
        }
        return array;
    }

    private void incrementVersion() {
        version++;
    }

    private Bucket[] createBuckets(int newSize) {
        Bucket[] b = new Bucket[newSize];
        for (int i = 0; i < b.length; i++) {
            b[i] = new Bucket();
        }
        return b;
    }


    @Override
    public int size() {
        return count;
    }

    @Override
    public Object get_Item(Object key) {
        // Reads take no lock; they retry while a write is in progress.

        long seed = 0l;
        long incr = 0l;
        Bucket currentBucket = new Bucket();

        if (key == null) {
            throw new ArgumentNullException("key", "Key cannot be null");
        }

        int ntry = 0;

        // The array is captured once so a resize during the lookup does not mix two arrays.
        // Indices are still reduced by the live array length.
        Bucket[] lbuckets = this.buckets;

        long[] seedRef = {seed};
        long[] incrRef = {incr};
        long hashcode = computeHashes(key, this.buckets.length, seedRef, incrRef);
        seed = seedRef[0];
        incr = incrRef[0];
        int bn = (int) ((seed & 0xffffffffL) % this.buckets.length);

        do {
            int b;
            int i = 0;
            do {
                // retry while a writer is active or the version changed
                b = this.version;
                lbuckets[bn].copyInto(currentBucket);
                i++;
                // Every eighth retry yields briefly so a busy writer can finish.
                if ((i % 8) == 0) {
                    SpinWait.spin(1);
                }
            } while (this.modifying || b != this.version);

            // We must be sure that if we find an empty slot
            // means search is failed.
            if (currentBucket.key == null) {
                break; // end search
            }

            if (((currentBucket.hash & 0x7fffffff) == (hashcode & 0xffffffff)) && (keyEquals(currentBucket.key, key))) {
                return currentBucket.value;
            }

            bn = (int) ((bn + (incr & 0xffffffffL)) % this.buckets.length);
            if (currentBucket.hash >= 0) {
                break;
            }
        } while (++ntry < this.buckets.length);
        return null;
    }

    @Override
    public void set_Item(Object key, Object value) {
        insert(key, value, false);
    }

    /**
     * Gets a view of the keys.
     */
    @Override
    public SyncCollection getKeys() {
        if (keysView == null) {
            keysView = new KeysCollection(this);
        }
        return keysView;
    }

    @Override
    public Object getSyncRoot() {
        return syncRoot;
    }

    /**
     * Gets a view of the values.
     */
    public SyncCollection getValues() {
        if (valuesView == null) {
            valuesView = new ValuesCollection(this);
        }
        return valuesView;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public Object get(Object key) {
        return get_Item(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // get_Item returns null both for a missing key and for a key stored with a null value, so
        // put returns null in both cases.
        Object oldValue = get_Item(key);
        set_Item(key, value);
        return oldValue;
    }

    @Override
    public Object remove(Object key) {
        // The value is read first because removeItem does not return it. A missing key yields null
        // and leaves the table unchanged.
        Object value = get_Item(key);
        removeItem(key);
        return value;
    }

    @Override
    public void putAll(Map m) {
        // Each key goes through put, so a null key in m throws ArgumentNullException.
        Iterator i = m.keySet().iterator();
        while (i.hasNext()) {
            Object o = i.next();
            put(o, m.get(o));
        }
    }

    @Override
    public Set keySet() {
        // keySet, values and entrySet return snapshots taken now. Later changes to the table are
        // not reflected.
        ArrayUtil array = ArrayUtil.wrap(new Object[size()]);
        getKeys().copyTo(array, 0);
        return new KeySetView(array);
    }

    @Override
    public Collection values() {
        ArrayUtil array = ArrayUtil.wrap(new Object[size()]);
        getValues().copyTo(array, 0);
        return new KeySetView(array);
    }

    @Override
    public Set entrySet() {
        HashEntry[] h = toEntries();
        Map.Entry[] array = new Map.Entry[h.length];
        for (int i = 0; i < array.length; i++) {
            Map.Entry entry = new AbstractMap.SimpleEntry(h[i].getKey(), h[i].getValue());
            array[i] = entry;
        }
        return new KeySetView(ArrayUtil.wrap(array));
    }


    public int getVersion() {
        return version;
    }

    /**
     * A null map gives null, not an empty table.
     */
    public static Hashtable2 fromMap(Map m) {
        if (m == null) {
            return null;
        }
        return new MapAdapter(m);
    }

    /**
     * A new table holding the entries of a java.util.Hashtable (or any map); null gives null.
     */
    public static Hashtable2 fromHashtable(Map m) {
        if (m == null) {
            return null;
        }
        Hashtable2 table = new Hashtable2(m.size());
        for (Object o : m.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            table.set_Item(entry.getKey(), entry.getValue());
        }
        return table;
    }

    /**
     * Returns the same instance, since the table already implements Map.
     */
    public static Map asMap(Hashtable2 table) {
        return table;
    }

    @Override
    public Collection2 getIterator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    /**
     * The enumerator walks the buckets from the last to the first. Any change to the table's
     * version after it was created makes hasNext throw.
     */
    private static class HashtableEnumerator implements DictionaryEntry, Collection2 {
        private int index;

        private boolean hasCurrent;
        private Object currentKey;
        private Object currentValue;
        private int kind;
        private Hashtable2 owner;
        private int expectedVersion;


        HashtableEnumerator(Hashtable2 hashtable, int kind) {
            owner = hashtable;
            // Starts one past the last bucket; hasNext decrements before reading.
            index = owner.buckets.length;
            expectedVersion = owner.version;
            hasCurrent = false;
            this.kind = kind;
        }

        /**
         * hasNext moves to the next live entry each time it is called. next, getKey and getValue
         * only read the current one, so calling hasNext twice skips an entry.
         */
        @Override
        public boolean hasNext() {
            if (expectedVersion != owner.version) {
                throw new InvalidOperationException(
                        "Collection was modified; enumeration operation may not execute");
            }

            while (index > 0) {
                index--;
                Object nkey = owner.buckets[index].key;
                if ((nkey != null) && (nkey != owner.buckets)) {
                    currentKey = nkey;
                    currentValue = owner.buckets[index].value;
                    hasCurrent = true;
                    return true;
                }
            }

            hasCurrent = false;
            return false;
        }

        @Override
        public Object next() {
            if (!hasCurrent) {
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            }

            // kind 1 yields keys, kind 2 values, otherwise key/value pairs
            if (kind == 1) {
                return currentKey;
            }
            if (kind == 2) {
                return currentValue;
            }

            return new KeyValuePair(
                    currentKey, currentValue);
        }

        @Override
        public KeyValuePair getPair() {
            if (!hasCurrent) {
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            }

            return new KeyValuePair(
                    currentKey, currentValue);
        }

        @Override
        public Object getKey() {
            if (!hasCurrent) {
                throw new InvalidOperationException(
                        "Enumeration has not started. Call HasNext");
            }

            return currentKey;
        }

        @Override
        public Object getValue() {
            if (!hasCurrent) {
                throw new InvalidOperationException("Enumeration has either not started or has already finished");
            }

            return currentValue;
        }

        @Override
        public void remove() {
            throw new NotSupportedException();
        }
    }

    private static class HashEntry {
        private Object key;
        private Object value;

        public HashEntry(Object key, Object value) {
            this.value = value;
            this.key = key;
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * Wrapper of {@link Hashtable2} synchronized against concurrent access.
     */
    private static class SynchronizedHashtable extends Hashtable2 {

        /**
         * The wrapper is built with super(false), so its own buckets stay null. Every operation it
         * supports must go to target.
         */
        protected Hashtable2 target;

        SynchronizedHashtable(Hashtable2 table) {
            super(false);
            target = table;
        }

        @Override
        public void addItem(Object key, Object value) {
            // Writes lock on the target's sync root, so all wrappers of one table share one lock.
            synchronized (target.getSyncRoot()) {
                target.addItem(key, value);
            }
        }

        @Override
        public void clear() {
            synchronized (target.getSyncRoot()) {
                target.clear();
            }
        }

        @Override
        public Object deepClone() {
            synchronized (target.getSyncRoot()) {
                // The copy is wrapped again, so the result is synchronized like this wrapper.
                return Hashtable2.synchronizedTable((Hashtable2) target.deepClone());
            }
        }

        @Override
        public boolean contains(Object key) {
            return target.contains(key);
        }

        @Override
        public boolean containsKey(Object key) {
            // reads are not locked
            return target.containsKey(key);
        }

        @Override
        public boolean containsValue(Object value) {
            synchronized (target.getSyncRoot()) {
                return target.containsValue(value);
            }
        }

        @Override
        public void copyTo(ArrayUtil array, int arrayIndex) {
            synchronized (target.getSyncRoot()) {
                target.copyTo(array, arrayIndex);
            }
        }

        @Override
        public DictionaryEntry getEnumerator() {
            // The enumerator is the target's own and is not locked, so a concurrent write makes it
            // throw on the next hasNext.
            return target.getEnumerator();
        }

        @Override
        public void removeItem(Object key) {
            synchronized (target.getSyncRoot()) {
                target.removeItem(key);
            }
        }

        @Override
        HashEntry[] toEntries() {
            return target.toEntries();
        }

        @Override
        public int size() {
            // delegate because we let the target worry
            // about thread safety.
            return target.size();
        }

        @Override
        public Object get_Item(Object key) {
            // delegate because we let the target worry
            // about thread safety.
            return target.get_Item(key);
        }

        @Override
        public void set_Item(Object key, Object nvalue) {
            synchronized (target.getSyncRoot()) {
                target.set_Item(key, nvalue);
            }
        }

        @Override
        public SyncCollection getKeys() {
            synchronized (target.getSyncRoot()) {
                return target.getKeys();
            }
        }

        @Override
        public Object getSyncRoot() {
            return target.getSyncRoot();
        }

        @Override
        public SyncCollection getValues() {
            synchronized (target.getSyncRoot()) {
                return target.getValues();
            }
        }

        @Override
        public Collection2 getIterator() {
            return getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return getEnumerator();
        }
    }

    /**
     * Adapts a Comparator and an EqualityComparer to HashComparer. Keys are equal when compare
     * returns 0, and hashes come from the provider when one is given.
     */
    private static class KeyComparerAdapter implements HashComparer {
        private Comparator comparer;
        private EqualityComparer hashProvider;

        KeyComparerAdapter(Comparator comparer, EqualityComparer hashProvider) {
            this.comparer = comparer;
            this.hashProvider = hashProvider;
        }

        public int compare(Object x, Object y) {
            // Identical references, including two nulls, compare equal. Otherwise null sorts
            // first.
            if (x == y) {
                return 0;
            }
            if (x == null) {
                return -1;
            }
            if (y == null) {
                return 1;
            }

            if (comparer != null) {
                return comparer.compare(x, y);
            }

            // Without a comparator, only x needs to be Comparable. When castTo yields null, the
            // comparison throws.
            Comparable cmp = TypeUtils.castTo(x, Comparable.class);
            if (cmp == null) {
                throw new ArgumentException("At least one object must implement java.lang.Comparable");
            }
            return cmp.compareTo(y);
        }

        @Override
        public boolean equals(Object x, Object y) {
            return equalsT(x, y);
        }

        @Override
        public int hashCode(Object obj) {
            return hashCodeT(obj);
        }

        @Override
        public boolean equalsT(Object a, Object b) {
            return compare(a, b) == 0;
        }

        @Override
        public int hashCodeT(Object obj) {
            // Null keys never reach here from the table, because every entry point rejects them
            // first.
            if (obj == null) {
                throw new ArgumentNullException("obj");
            }

            if (hashProvider != null) {
                return hashProvider.hashCode(obj);
            }

            return obj.hashCode();
        }
    }

    // <summary>
    // A helper class to represent a bucket of the hashmap.
    // </summary>
    private static class Bucket extends ChartComponent {
        /**
         * A slot is free when key is null and removed when key is the owning table's bucket array
         * itself. A removed slot keeps the collision bit in the sign of hash, so probes continue
         * past it. The low 31 bits of hash hold the key's non-negative hash.
         */
        public Object key;
        public Object value;

        /**
         * Sign bit is the collision mark: some key probed past this slot while it was occupied.
         * Searches stop at the first slot whose hash is non-negative.
         */
        public int hash;

        public Bucket() {
        }


        // <summary>
        // copy the contents of this bucket in to the specified bucket
        // </summary>
        public void copyInto(Bucket bucket) {
            bucket.key = key;
            bucket.value = value;
            bucket.hash = hash;
        }


        // <summary>
        // Creates a copy of this object.
        // </summary>
        public Bucket copy() {
            Bucket bucket = new Bucket();
            copyInto(bucket);
            return bucket;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsEntry(Bucket other) {
            return ObjectHelper.equalsNullSafe(other.key, key) && ObjectHelper.equalsNullSafe(other.value, value) && other.hash == hash;
        }

        @Override
        public boolean equals(Object obj) {
            // With assertions enabled, comparing against null fails here instead of returning
            // false.
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) return false;
            if (ObjectHelper.referenceEquals(this, obj)) return true;
            if (!(obj instanceof Bucket)) return false;
            return equalsEntry((Bucket) obj);
        }

        @Override
        public int hashCode() {
            // Combines key, value and stored hash, including the collision bit, matching
            // equalsEntry.
            int result = (key != null ? key.hashCode() : 0);
            result = 31 * result + (value != null ? value.hashCode() : 0);
            result = 31 * result + hash;
            return result;
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * The view's size and iteration follow the live table. copyTo applies the same argument checks
     * as the table's own copyTo.
     */
    private static class ValuesCollection implements SyncCollection, Enumerable {
        private Hashtable2 table;

        ValuesCollection(Hashtable2 table) {
            this.table = table;
        }

        @Override
        public void copyTo(ArrayUtil array, int arrayIndex) {
            if (array == null) {
                throw new ArgumentNullException("array", "Array cannot be null");
            }
            if (array.getRank() != 1) {
                throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
            }
            if (arrayIndex < 0) {
                throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
            }

            if (array.getLength() - arrayIndex < table.size()) {
                throw new ArgumentException(
                        "Destination array is not long enough to copy all the items"
                                + " in the collection. Check array index and length");
            }

            table.copyValuesTo(array, arrayIndex);
        }

        @Override
        public Collection2 getIterator() {
            // Kind 2 yields values only.
            return new HashtableEnumerator(table, 2);
        }

        @Override
        public int size() {
            return table.size();
        }

        @Override
        public Object getSyncRoot() {
            return table.getSyncRoot();
        }

        @Override
        public Iterator iterator() {
            return getIterator();
        }
    }

    private static class KeysCollection implements SyncCollection, Enumerable {
        private Hashtable2 table;

        KeysCollection(Hashtable2 table) {
            this.table = table;
        }

        @Override
        public void copyTo(ArrayUtil array, int arrayIndex) {
            if (array == null) {
                throw new ArgumentNullException("array", "Array cannot be null");
            }
            if (array.getRank() != 1) {
                throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
            }
            if (arrayIndex < 0) {
                throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
            }
            if (array.getLength() - arrayIndex < table.size()) {
                throw new ArgumentException(
                        "Destination array is not long enough to copy all the items"
                                + " in the collection. Check array index and length");
            }

            table.copyKeysTo(array, arrayIndex);
        }

        @Override
        public Collection2 getIterator() {
            // Kind 1 yields keys only.
            return new HashtableEnumerator(table, 1);
        }

        @Override
        public int size() {
            return table.size();
        }

        @Override
        public Object getSyncRoot() {
            return table.getSyncRoot();
        }

        @Override
        public Iterator iterator() {
            return getIterator();
        }
    }

    /**
     * A read-only snapshot over a copied array; all mutators throw NotSupportedException.
     */
    private class KeySetView implements Set {
        private ArrayUtil items;

        KeySetView(ArrayUtil items) {
            this.items = items;
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public boolean isEmpty() {
            return items.size() == 0;
        }

        @Override
        public boolean contains(Object o) {
            return items.contains(o);
        }

        @Override
        public Iterator iterator() {
            return items.getIterator();
        }

        @Override
        public Object[] toArray() {
            Object[] result = new Object[size()];
            ArrayUtil wrapped = ArrayUtil.wrap(result);
            items.copyTo(wrapped, 0);
            return result;
        }

        @Override
        public boolean add(Object o) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean remove(Object o) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean containsAll(Collection collection) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (!contains(o)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean addAll(Collection collection) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean retainAll(Collection collection) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public boolean removeAll(Collection collection) {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public void clear() {
            throw new NotSupportedException("Collection is read only");
        }

        @Override
        public Object[] toArray(Object[] array) {
            // When the given array is not longer than size(), a fresh array of exactly size() is
            // used.
            if (array.length <= size()) {
                array = new Object[size()];
            }
            items.copyTo(ArrayUtil.wrap(array), 0);

            return array;
        }
    }
}

/*
 * Implements a growable list backed by an Object array, exposing both an indexed API (addItem,
 * get_Item, removeAt, find, sort and so on) and java.util.List. Live items sit in items[0..count);
 * growth goes through ensureCapacity and setCapacity, and inserts and removals move the tail with
 * shift. Calls that change the items bump a version counter, which ListEnumerator, the iterator
 * returned by iterator() and getEnumerator(), compares on every hasNext to detect changes made
 * during iteration. The static wrap method returns ListWrapper, a subclass that sends the same
 * calls to a supplied java.util.List and counts versions separately, while listIterator hands out
 * an index cursor over the array that does not compare versions.
 */
package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SafeEnumerator;
import com.belvovio.watermark.internal.system.Action;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtils;
import com.belvovio.watermark.internal.lookup.Collections.Comparer;
import com.belvovio.watermark.internal.system.Converter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.Predicate;
import com.belvovio.watermark.internal.system.ChartComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Elements are stored as Object and cast to T only on read, which the compiler erases, so an
 * element of the wrong type added through the raw java.util.List methods is not rejected here and
 * only fails where a caller uses it as T.
 */
public class ResizableList<T> implements ICollectionView<T>, IList<T>, List<T> {
    /**
     * Backing storage whose length is the capacity; removal and clear paths null out vacated
     * slots, so slots at count and beyond hold no stale references.
     */
    private Object[] items;
    /**
     * Number of live items; every read and search in this class is bounded by it rather than by
     * items.length.
     */
    private int count;
    /**
     * Incremented by calls that change the items (add, insert, remove, set, sort, reverse, clear);
     * enumerators snapshot it and fail when it moves.
     */
    private int version;
    /**
     * Private lock object handed out by getSyncRoot; nothing in this class synchronizes on it.
     */
    private final Object syncRoot = new Object();
    /**
     * Shared zero-length array for lists created without a capacity, so an empty list allocates
     * nothing until the first add.
     */
    static Object[] emptyItems = new Object[0];

    /**
     * The first addItem finds count 0 equal to length 0 and calls ensureCapacity(1), which grows
     * the array to max(0 * 2, 4, 1) = 4 slots.
     */
    public ResizableList() {
        this.items = emptyItems;
    }

    /**
     * Items are appended in iteration order through addItem, so capacity grows by doubling and
     * version ends equal to the number of items copied, for example 3 after a three-item
     * collection.
     */
    public ResizableList(IList<T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        } else {
            this.items = emptyItems;
            this.addEnumerable(collection);
        }
    }

    /**
     * A capacity of 0 is accepted and yields a fresh zero-length array rather than the shared
     * emptyItems.
     */
    public ResizableList(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("Parameter name: capacity");
        } else {
            this.items = new Object[capacity];
        }
    }

    /**
     * Adopts the given array as storage without copying it and starts at version 0; getRange
     * passes a fresh array of exactly count slots, so the new list owns it alone.
     */
    private ResizableList(T[] items, int count) {
        this.items = items;
        this.count = count;
    }

    /**
     * ListWrapper overrides this to return its own counter, so ListEnumerator follows whichever
     * counter the concrete list keeps.
     */
    protected int getVersion() {
        return this.version;
    }

    @Override
    public void addItem(T item) {
        // Growth happens only when the array is full; otherwise the item goes into the first free
        // slot at count.
        if (this.count == this.items.length) {
            this.ensureCapacity(1);
        }

        this.items[this.count++] = item;
        ++this.version;
    }

    /**
     * The new capacity is the largest of double the current size, 4 and the requirement: at
     * capacity 4 with count 4, adding 1 gives max(8, 4, 5) = 8, while adding 20 gives max(8, 4,
     * 24) = 24.
     */
    private void ensureCapacity(int additional) {
        int required = this.count + additional;
        if (required > this.items.length) {
            this.setCapacity(Math.max(Math.max(this.getCapacity() * 2, 4), required));
        }

    }

    /**
     * The sum is taken in long so a huge index plus length cannot wrap negative and slip past the
     * check; a zero length at index == count passes and describes an empty range at the end.
     */
    private void checkRange(int index, int length) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        } else if (length < 0) {
            throw new ArgumentOutOfRangeException("Parameter name: count");
        } else if ((long)index + (long)length > (long)this.count) {
            throw new ArgumentException("index and count exceed length of list");
        }
    }

    /**
     * Each element goes through addItem, so every item bumps version and may trigger growth
     * individually.
     */
    private void addEnumerable(IList<T> collection) {
        Iterator iterator = collection.iterator();

        while(iterator.hasNext()) {
            T item = (T) iterator.next();
            this.addItem(item);
        }

    }

    /**
     * Callers passing a null collection get ArgumentNullException before anything is appended.
     */
    public void addCollection(IList<T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        } else {
            this.addEnumerable(collection);
            // This bump comes on top of the per-item bumps from addItem, so even an empty
            // collection changes version once.
            ++this.version;
        }
    }

    /**
     * The array is walked in order and each element is appended through addItem; a null array is
     * rejected before any change.
     */
    public void addRange(T[] collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        } else {
            Object[] source = collection;
            int length = collection.length;

            for(int i = 0; i < length; ++i) {
                Object item = source[i];
                this.addItem((T) item);
            }

            // One extra version bump after the loop, so an empty array still invalidates open
            // enumerators.
            ++this.version;
        }
    }

    public SafeEnumerator<T> getSafeEnumerator() {
        return new SafeEnumerator<>(this);
    }

    public int binarySearch(T item) {
        // Only slots 0..count-1 are searched, so unused trailing slots never take part; as with
        // any binary search, the answer is only meaningful when that range is already sorted.
        return ArrayUtils.binarySearch(this.items, 0, this.count, item);
    }

    @Override
    public void clear() {
        // Nulls the whole backing array, not just the live range, and keeps its length, so
        // capacity survives a clear.
        ArrayUtils.clearObjects(this.items, 0, this.items.length);
        this.count = 0;
        ++this.version;
    }

    public <TOutput> ResizableList<TOutput> convertAll(Converter<T, TOutput> converter) {
        if (converter == null) {
            throw new ArgumentNullException("converter");
        } else {
            // The result is presized to count so its items can be written by index below without
            // going through addItem.
            ResizableList result = new ResizableList(this.count);

            for(int i = 0; i < this.count; ++i) {
                // Direct writes bypass addItem, so the result keeps version 0; if the converter
                // throws partway, the partly filled result is simply not returned.
                result.items[i] = converter.convert((T) this.items[i]);
            }

            // count is set only after every slot is filled, so the result never exposes a
            // half-converted range.
            result.count = this.count;
            return result;
        }
    }

    public void copyTo(T[] array) {
        // Copies count items into array from slot 0; the destination length is not checked here.
        ArrayUtil.copy(ArrayUtil.asSystemArray(this.items), 0, ArrayUtil.asSystemArray(array), 0, this.count);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        ArrayUtil.copy(ArrayUtil.asSystemArray(this.items), 0, ArrayUtil.asSystemArray(array), arrayIndex, this.count);
    }

    public void copyTo(int index, T[] array, int arrayIndex, int length) {
        // The source range is validated against the live count before copying, so nothing beyond
        // count is ever read.
        this.checkRange(index, length);
        ArrayUtil.copy(ArrayUtil.asSystemArray(this.items), index, ArrayUtil.asSystemArray(array), arrayIndex, length);
    }

    public boolean exists(Predicate<T> match) {
        checkMatch(match);
        // Scans all live items from the front and stops at the first match.
        return this.indexOfMatch(0, this.count, match) != -1;
    }

    public T find(Predicate<T> match) {
        checkMatch(match);
        int index = this.indexOfMatch(0, this.count, match);
        // A null result means either no match or a matching null element; use findIndex to tell
        // them apart.
        return index != -1 ? (T) this.items[index] : null;
    }

    /**
     * Shared null check used by every predicate-taking method in the base class.
     */
    static <T> void checkMatch(Predicate<T> match) {
        if (match == null) {
            throw new ArgumentNullException("match");
        }
    }

    public ResizableList<T> findAll(Predicate<T> match) {
        checkMatch(match);
        return this.findAllMatches(match);
    }

    private ResizableList<T> findAllMatches(Predicate<T> match) {
        // Matches are appended through addItem, so the result starts empty, grows from 4 slots and
        // keeps the source order.
        ResizableList result = new ResizableList();

        for(int i = 0; i < this.count; ++i) {
            if (match.test((T) this.items[i])) {
                result.addItem(this.items[i]);
            }
        }

        return result;
    }

    public int findIndex(Predicate<T> match) {
        checkMatch(match);
        return this.indexOfMatch(0, this.count, match);
    }

    /**
     * No bounds check here; every caller in the base class passes start 0 and length count.
     */
    private int indexOfMatch(int start, int length, Predicate<T> match) {
        int end = start + length;

        for(int i = start; i < end; ++i) {
            if (match.test((T) this.items[i])) {
                return i;
            }
        }

        return -1;
    }

    public void forEachItem(Action<T> action) {
        if (action == null) {
            throw new ArgumentNullException("action");
        } else {
            // The loop bound rereads count on each pass and no version is checked, so items the
            // action appends are visited too.
            for(int i = 0; i < this.count; ++i) {
                action.invoke((T) this.items[i]);
            }

        }
    }

    public ResizableList.ListEnumerator<T> getEnumerator() {
        // Each call builds a new enumerator that snapshots the current version.
        return new ResizableList.ListEnumerator<>(this);
    }

    public ResizableList<T> getRange(int index, int length) {
        // The range is copied into a new array of exactly length slots, so changes to the result
        // never reach this list.
        this.checkRange(index, length);
        Object[] range = new Object[length];
        ArrayUtil.copy(ArrayUtil.asSystemArray(this.items), index, ArrayUtil.asSystemArray(range), 0, length);
        return new ResizableList(range, length);
    }

    public int indexOfItem(T item) {
        // Searches only the live range 0..count-1.
        return ArrayUtil.search(this.items, item, 0, this.count);
    }

    public int indexOf(T item, int index) {
        // checkIndex lets index equal count, which leaves an empty search range of count - index =
        // 0 items.
        this.checkIndex(index);
        return ArrayUtil.search(this.items, item, index, this.count - index);
    }

    // Moves the tail starting at index by delta slots; a negative delta closes a gap.
    private void shift(int index, int delta) {
        // For a gap the copy source starts past it: removeAt(1) on 5 items turns index 1 into 2
        // and copies items[2..5) onto items[1..4).
        if (delta < 0) {
            index -= delta;
        }

        // At index == count there is no tail to move; for a positive delta the caller must already
        // have made room.
        if (index < this.count) {
            ArrayUtil.copy(ArrayUtil.asSystemArray(this.items), index, ArrayUtil.asSystemArray(this.items), index + delta, this.count - index);
        }

        // count changes before clearing so that, for a gap, count now marks where the duplicated
        // tail slots begin.
        this.count += delta;
        if (delta < 0) {
            // Nulls the -delta slots just past the new end, for example slot 4 after removing one
            // of 5 items.
            ArrayUtils.clearObjects(this.items, this.count, -delta);
        }

    }

    /**
     * Unlike get_Item, this accepts index == count because that is a valid insertion position.
     */
    private void checkIndex(int index) {
        if (index < 0 || (long)index > (long)this.count) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
    }

    @Override
    public void insertItem(int index, T item) {
        // Inserting at count appends; inserting after count throws before any change.
        this.checkIndex(index);
        // Room is made first because shift assumes the slot at count exists.
        if (this.count == this.items.length) {
            this.ensureCapacity(1);
        }

        // With 3 items and index 1, shift copies items[1..3) to items[2..4) and sets count to 4,
        // leaving slot 1 free for the new item.
        this.shift(index, 1);
        this.items[index] = item;
        ++this.version;
    }

    @Override
    public int lastIndexOf(Object item) {
        // The empty case returns -1 up front so that count - 1 is never passed as a start index of
        // -1.
        return this.count == 0 ? -1 : ArrayUtils.lastIndexOf(this.items, item, this.count - 1, this.count);
    }

    public boolean removeItem(T item) {
        // Only the first occurrence is removed; later duplicates stay.
        int index = this.indexOfItem(item);
        if (index != -1) {
            this.removeAt(index);
        }

        return index != -1;
    }

    public int removeAllMatching(Predicate<T> match) {
        checkMatch(match);
        // Scans for the first match, then compacts survivors forward over it with two indexes in
        // one pass, keeping their order.
        int lower = 0;
        int upper = 0;

        int target;
        // Skips the leading run of survivors, which are already in place and need no copying.
        for(target = 0; target < this.count && !match.test((T) this.items[target]); ++target) {
            ;
        }

        // With no match the list and its version are left untouched and 0 is returned.
        if (target == this.count) {
            return 0;
        } else {
            ++this.version;

            int source;
            // Example: [a,B,c,D,e] removing capitals gives target 1, then c goes to slot 1, e to
            // slot 2, so target ends at 3 with source at 5.
            for(source = target + 1; source < this.count; ++source) {
                if (!match.test((T) this.items[source])) {
                    this.items[target++] = this.items[source];
                }
            }

            // source - target is the number removed (2 in the example); those trailing slots still
            // hold duplicates or removed items and are nulled.
            if (source - target > 0) {
                ArrayUtils.clearObjects(this.items, target, source - target);
            }

            // target has become the new count; the return value is old count minus new count.
            this.count = target;
            return source - target;
        }
    }

    @Override
    public void removeAt(int index) {
        // The index range is 0..count-1, compared in long; shift already nulls the vacated last
        // slot.
        if (index >= 0 && (long)index < (long)this.count) {
            this.shift(index, -1);
            ArrayUtils.clearObjects(this.items, this.count, 1);
            ++this.version;
        } else {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
    }

    public void removeRange(int index, int length) {
        // Validation happens even for zero length, so a bad index still throws.
        this.checkRange(index, length);
        // A zero-length range changes nothing and leaves version unchanged.
        if (length > 0) {
            this.shift(index, -length);
            ArrayUtils.clearObjects(this.items, this.count, length);
            ++this.version;
        }

    }

    public void reverse() {
        // Reverses the live range only, leaving unused slots in place.
        ArrayUtils.reverseRange(this.items, 0, this.count);
        ++this.version;
    }

    public void reverse(int index, int length) {
        // Reverses in place the length items starting at index after range validation.
        this.checkRange(index, length);
        ArrayUtils.reverseRange(this.items, index, length);
        ++this.version;
    }

    public void sort() {
        // Uses natural ordering, so the live items must be mutually Comparable; otherwise
        // Arrays.sort throws ClassCastException.
        Arrays.sort(this.items, 0, this.count);
        ++this.version;
    }

    @Override
    public void sort(Comparator comparer) {
        // A null comparator makes Arrays.sort fall back to natural ordering.
        Arrays.sort(this.items, 0, this.count, comparer);
        ++this.version;
    }

    public void sortByComparison(Comparer<T> comparison) {
        if (comparison == null) {
            throw new ArgumentNullException("comparison");
        } else {
            // The Comparer is adapted to a java.util.Comparator by ArrayUtils.ComparisonComparer
            // before sorting the live range.
            Arrays.sort(this.items, 0, this.count, new ArrayUtils.ComparisonComparer(comparison));
            ++this.version;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> E[] toArray(E[] array) {
        // Follows the java.util.List contract: a too-short array is replaced by a new one of the
        // same runtime type holding exactly count items.
        if (array.length < this.count) {
            return (E[]) Arrays.copyOf(this.items, this.count, array.getClass());
        } else {
            System.arraycopy(this.items, 0, array, 0, this.count);
            if (array.length > this.count) {
                // When the caller's array is longer, the slot right after the last item is set to
                // null to mark the end.
                array[this.count] = null;
            }

            return array;
        }
    }

    public void trimExcess() {
        // Shrinks the backing array to exactly count slots; an empty list ends with a zero-length
        // array.
        this.setCapacity(this.count);
    }

    public int getCapacity() {
        return this.items.length;
    }

    public void setCapacity(int value) {
        // Unsigned comparison, so a negative value is treated as a large one.
        if ((value & 0xffffffffL) < (this.count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException();
        } else {
            // Arrays.copyOf pads with nulls when growing and truncates when shrinking; since value
            // is at least count, only unused slots are dropped.
            this.items = Arrays.copyOf(this.items, value);
        }
    }

    @Override
    public int size() {
        // Reports live items, not capacity.
        return this.count;
    }

    @Override
    public T get_Item(int index) {
        // Unsigned comparison also rejects negative indexes.
        if ((index & 0xffffffffL) >= (this.count & 0xffffffffL)) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        } else {
            return (T) this.items[index];
        }
    }

    @Override
    public void set_Item(int index, T value) {
        // checkIndex admits index == count, which the next check rejects, so only 0..count-1 can
        // be set.
        this.checkIndex(index);
        if ((long)index == (long)this.count) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        } else {
            this.items[index] = value;
            ++this.version;
        }
    }

    /**
     * Accepts only a one-dimensional, zero-based target, then copies all live items to it starting
     * at index.
     */
    public void copyToArray(ArrayUtil array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (array.getRank() > 1 || array.getLowerBound(0) != 0) {
            throw new ArgumentException("Array must be zero based and single dimentional\r\nParameter name: array");
        } else {
            ArrayUtil.copy(ArrayUtil.asSystemArray(this.items), 0, array, index, this.count);
        }
    }

    public Object getSyncRoot() {
        // Callers lock on this to coordinate access; the list itself does no locking.
        return this.syncRoot;
    }

    @Override
    public boolean isEmpty() {
        return this.count == 0;
    }

    @Override
    public boolean contains(Object item) {
        int i;
        // null is matched by identity, since calling equals on it is impossible; other values use
        // item.equals(element).
        if (item == null) {
            for(i = 0; i < this.count; ++i) {
                if (this.items[i] == null) {
                    return true;
                }
            }

            return false;
        } else {
            for(i = 0; i < this.count; ++i) {
                if (item.equals(this.items[i])) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public boolean containsItem(T item) {
        int i;
        if (item == null) {
            for(i = 0; i < this.count; ++i) {
                if (this.items[i] == null) {
                    return true;
                }
            }

            return false;
        } else {
            for(i = 0; i < this.count; ++i) {
                if (item.equals(this.items[i])) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public Object[] toArray() {
        // The result is exactly count long and shares no storage with the list.
        Object[] result = new Object[this.count];
        System.arraycopy(this.items, 0, result, 0, this.count);
        return result;
    }

    @Override
    public boolean add(Object item) {
        // addItem always raises count by one, so this returns true whenever it returns normally.
        int previousCount = this.count;
        this.addItem((T) item);
        return previousCount != this.count;
    }

    @Override
    public boolean remove(Object item) {
        // True exactly when removeItem found and removed one occurrence.
        int previousCount = this.count;
        this.removeItem((T) item);
        return previousCount != this.count;
    }

    @Override
    public boolean containsAll(Collection collection) {
        // Returns false at the first element not found; an empty collection yields true.
        Iterator iterator = collection.iterator();

        Object item;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            item = iterator.next();
        } while(this.contains(item));

        return false;
    }

    @Override
    public boolean addAll(Collection collection) {
        // Each element is inserted at the current end with a growing index, so the source order is
        // kept.
        int index = this.size();
        int previousSize = this.size();

        Object item;
        for(Iterator iterator = collection.iterator(); iterator.hasNext(); this.insertItem(index++, (T) item)) {
            item = iterator.next();
        }

        return previousSize != this.size();
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        // Items go to consecutive positions, keeping their order: [a,b] with addAll(1,[x,y])
        // becomes [a,x,y,b].
        int position = index;
        int previousSize = this.size();

        Object item;
        for(Iterator iterator = collection.iterator(); iterator.hasNext(); this.insertItem(position++, (T) item)) {
            item = iterator.next();
        }

        return previousSize != this.size();
    }

    @Override
    public boolean removeAll(Collection collection) {
        // Each element of the collection removes at most one equal item, so [a,a] minus [a] leaves
        // [a].
        int previousSize = this.size();
        Iterator iterator = collection.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            this.remove(item);
        }

        return previousSize != this.size();
    }

    @Override
    public boolean retainAll(Collection collection) {
        int previousSize = this.size();
        // Iterates a snapshot because removals shift the live array; each snapshot entry not in
        // the collection removes one equal item, so every copy of a rejected value goes.
        Object[] snapshot = this.toArray();
        Object[] source = snapshot;
        int length = snapshot.length;

        for(int i = 0; i < length; ++i) {
            Object item = source[i];
            if (!collection.contains(item)) {
                this.remove(item);
            }
        }

        return previousSize != this.size();
    }

    @Override
    public T get(int index) {
        return this.get_Item(index);
    }

    @Override
    public T set(int index, Object element) {
        // get_Item does the bounds check first, so an invalid index throws before anything is
        // written.
        T previous = this.get_Item(index);
        this.set_Item(index, (T) element);
        return previous;
    }

    @Override
    public void add(int index, Object element) {
        this.insertItem(index, (T) element);
    }

    @Override
    public T remove(int index) {
        // The item is read before removeAt shifts the tail over its slot.
        Object removed = this.get_Item(index);
        this.removeAt(index);
        return (T) removed;
    }

    @Override
    public int indexOf(Object item) {
        int i;
        // Same matching rule as contains, but returns the first matching index or -1.
        if (item == null) {
            for(i = 0; i < this.count; ++i) {
                if (this.items[i] == null) {
                    return i;
                }
            }

            return -1;
        } else {
            for(i = 0; i < this.count; ++i) {
                if (item.equals(this.items[i])) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public ListIterator listIterator() {
        // Returns an array cursor starting before item 0; unlike iterator(), it does not compare
        // versions.
        return new ResizableList.ListIteratorImpl(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        // The start index is not validated here; an out-of-range start only surfaces on later next
        // or previous calls.
        return new ResizableList.ListIteratorImpl(index);
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        // Returns a copy of items fromIndex..toIndex-1, so writes to it do not reach this list;
        // toIndex below fromIndex yields a negative length that checkRange rejects.
        return this.getRange(fromIndex, toIndex - fromIndex);
    }

    /**
     * A null list passes through as null; otherwise the result reads and writes the given list
     * rather than copying it once.
     */
    public static <T> ResizableList<T> wrap(List<T> list) {
        if (list == null) {
            return null;
        }
        return new ResizableList.ListWrapper<>(list);
    }

    public static <T> List<T> asList(ResizableList<T> list) {
        // Returns the same object, typed as java.util.List.
        return list;
    }

    public IEnumerable getGenericEnumerator() {
        // Both enumerator accessors and iterator() hand out a fresh version-checked
        // ListEnumerator.
        return this.getEnumerator();
    }

    public Collection2 getNonGenericEnumerator() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }

    // Adapter that keeps its items in a backing java.util.List.
    static class ListWrapper<T> extends ResizableList {
        /**
         * Backing list that all overridden calls read and write; the inherited array is filled
         * only by the constructor that takes a list.
         */
        private List<T> list;
        /**
         * Counter returned by getVersion in place of the inherited version, so enumerators detect
         * changes made through this wrapper; changes made directly on the backing list do not move
         * it.
         */
        private int listVersion;

        public ListWrapper() {
            // super() leaves the inherited storage empty; all items then live in the new
            // ArrayList.
            this.list = new ArrayList<>();
        }

        public ListWrapper(List<T> list) {
            // Presizing the inherited array to the list size means the copy loop never calls
            // ensureCapacity, which would reach the overridden setCapacity while list is still
            // null.
            super(list.size());
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                T item = (T) iterator.next();
                // super.addItem targets the inherited array, not the backing list, which is
                // assigned only after the loop.
                super.addItem(item);
            }

            this.list = list;
        }

        @Override
        protected int getVersion() {
            return this.listVersion;
        }

        @Override
        public void addCollection(IList collection) {
            if (collection == null) {
                throw new ArgumentNullException("collection");
            } else {
                // Items are appended through the overridden addItem, which bumps listVersion for
                // each, then once more below.
                this.addEnumerableItems((IList<T>) collection);
                ++this.listVersion;
            }
        }

        @Override
        public void addRange(Object[] collection) {
            if (collection == null) {
                throw new ArgumentNullException("collection");
            } else {
                Object[] source = collection;
                int length = collection.length;

                // Each element goes through the overridden addItem, so the backing list receives
                // them in array order.
                for(int i = 0; i < length; ++i) {
                    Object item = source[i];
                    this.addItem(item);
                }

                ++this.listVersion;
            }
        }

        @Override
        public SafeEnumerator<T> getSafeEnumerator() {
            return new SafeEnumerator<>(this);
        }

        @Override
        public int binarySearch(Object item) {
            // Searches an array snapshot of the backing list; the list itself is not reordered.
            return ArrayUtils.binarySearch(this.list.toArray(), 0, this.list.size(), item);
        }

        /**
         * Same checks as checkRange, but measured against the backing list size.
         */
        private void checkListRange(int index, int length) {
            if (index < 0) {
                throw new ArgumentOutOfRangeException("Parameter name: index");
            } else if (length < 0) {
                throw new ArgumentOutOfRangeException("Parameter name: count");
            } else if ((long)index + (long)length > (long)this.list.size()) {
                throw new ArgumentException("index and count exceed length of list");
            }
        }

        @Override
        public ResizableList convertAll(Converter converter) {
            if (converter == null) {
                throw new ArgumentNullException("converter");
            } else {
                // As in the base class, the result is presized and filled by index, then its count
                // is set once.
                ResizableList result = new ResizableList(this.list.size());

                for(int i = 0; i < this.list.size(); ++i) {
                    result.items[i] = converter.convert(this.get_Item(i));
                }

                result.count = this.list.size();
                return result;
            }
        }

        @Override
        public void copyTo(Object[] array) {
            // Copies from a toArray snapshot, so the backing list is read once for the whole copy.
            ArrayUtil.copy(ArrayUtil.asSystemArray(this.list.toArray()), 0, ArrayUtil.asSystemArray(array), 0, this.list.size());
        }

        @Override
        public void copyToTArray(Object[] array, int arrayIndex) {
            ArrayUtil.copy(ArrayUtil.asSystemArray(this.list.toArray()), 0, ArrayUtil.asSystemArray(array), arrayIndex, this.list.size());
        }

        @Override
        public void copyTo(int index, Object[] array, int arrayIndex, int length) {
            this.checkListRange(index, length);
            // The range is validated against the backing list before the snapshot is copied.
            ArrayUtil.copy(ArrayUtil.asSystemArray(this.list.toArray()), index, ArrayUtil.asSystemArray(array), arrayIndex, length);
        }

        @Override
        public boolean exists(Predicate match) {
            checkPredicate(match);
            // Delegates the scan to indexOfListMatch over the whole backing list.
            return this.indexOfListMatch(0, this.list.size(), match) != -1;
        }

        private int indexOfListMatch(int start, int length, Predicate<T> match) {
            int end = start + length;

            // Reads the backing list by index on each step and stops at the first match.
            for(int i = start; i < end; ++i) {
                if (match.test(this.list.get(i))) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Null check shared by the wrapper's predicate methods.
         */
        static <T> void checkPredicate(Predicate<T> match) {
            if (match == null) {
                throw new ArgumentNullException("match");
            }
        }

        @Override
        public Object find(Predicate match) {
            checkPredicate(match);
            int index = this.indexOfListMatch(0, this.list.size(), match);
            // As in the base class, null can mean no match or a matching null element.
            return index != -1 ? this.list.get(index) : null;
        }

        @Override
        public ResizableList findAll(Predicate match) {
            checkPredicate(match);
            return this.findAllInList(match);
        }

        private ResizableList<T> findAllInList(Predicate<T> match) {
            ResizableList result = new ResizableList();

            // Matches are copied into a new array-backed ResizableList, not into another wrapper.
            for(int i = 0; i < this.size(); ++i) {
                if (match.test(this.list.get(i))) {
                    result.addItem(this.list.get(i));
                }
            }

            return result;
        }

        @Override
        public int findIndex(Predicate match) {
            checkPredicate(match);
            return this.indexOfListMatch(0, this.list.size(), match);
        }

        private void checkListIndex(int index) {
            // Accepts index == list size, as checkIndex does in the base class.
            if (index < 0 || (long)index > (long)this.list.size()) {
                throw new ArgumentOutOfRangeException("Parameter name: index");
            }
        }

        @Override
        public void forEachItem(Action action) {
            if (action == null) {
                throw new ArgumentNullException("action");
            } else {
                // The bound rereads the list size each pass, so items the action appends are also
                // visited.
                for(int i = 0; i < this.list.size(); ++i) {
                    action.invoke(this.list.get(i));
                }

            }
        }

        @Override
        public ResizableList.ListEnumerator<T> getEnumerator() {
            // The enumerator reads through the overridden size, get_Item and getVersion, so it
            // walks the backing list.
            return new ResizableList.ListEnumerator<T>(this);
        }

        @Override
        public ResizableList<T> getRange(int index, int length) {
            this.checkListRange(index, length);
            Object[] range = new Object[length];
            // The result is an independent array-backed copy of the range.
            ArrayUtil.copy(ArrayUtil.asSystemArray(this.list.toArray()), index, ArrayUtil.asSystemArray(range), 0, length);
            return new ResizableList(range, length);
        }

        @Override
        public int indexOfItem(Object item) {
            // Delegates to the backing list's own equals-based search.
            return this.list.indexOf(item);
        }

        @Override
        public int indexOf(Object item, int index) {
            this.checkListIndex(index);
            // Searches a snapshot from index to the end; index == size gives an empty range.
            return ArrayUtil.search(this.list.toArray(), item, index, this.list.size() - index);
        }

        @Override
        public int lastIndexOf(Object item) {
            // An empty list returns -1 before any snapshot is taken.
            return this.list.size() == 0 ? -1 : ArrayUtils.lastIndexOf(this.list.toArray(), item, this.list.size() - 1, this.list.size());
        }

        @Override
        public boolean removeItem(Object item) {
            int index = this.indexOfItem(item);
            if (index != -1) {
                // removeAt is the overridden one, so the backing list loses the item and
                // listVersion moves.
                this.removeAt(index);
            }

            return index != -1;
        }

        @Override
        public Object[] toArray(Object[] array) {
            // Delegates fully, so the java.util.List toArray contract of the backing list applies.
            return this.list.toArray(array);
        }

        @Override
        public void trimExcess() {
            this.setCapacity(this.list.size());
        }

        @Override
        public int getCapacity() {
            // There is no separate capacity here; the backing list size is reported instead.
            return this.list.size();
        }

        @Override
        public void setCapacity(int value) {
            // Values below the current size are rejected, so trimExcess passes its own size and is
            // accepted.
            if ((value & 0xffffffffL) < (this.list.size() & 0xffffffffL)) {
                throw new ArgumentOutOfRangeException();
            } else {
                for(int i = 0; i < value - this.list.size(); ++i) {
                    this.list.add(null);
                }

            }
        }

        @Override
        public int size() {
            return this.list.size();
        }

        @Override
        public T get_Item(int index) {
            // No range check here; an out-of-range index raises whatever the backing list throws.
            return this.list.get(index);
        }

        @Override
        public void copyToArray(ArrayUtil array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array");
            } else if (array.getRank() > 1 || array.getLowerBound(0) != 0) {
                throw new ArgumentException("Array must be zero based and single dimentional\r\nParameter name: array");
            } else {
                // Same target rules as the base method, copying from a snapshot of the backing
                // list.
                ArrayUtil.copy(ArrayUtil.asSystemArray(this.list.toArray()), 0, array, index, this.list.size());
            }
        }

        @Override
        public Object getSyncRoot() {
            // The wrapper itself serves as the lock object.
            return this;
        }

        @Override
        public boolean isEmpty() {
            return this.size() == 0;
        }

        @Override
        public boolean contains(Object item) {
            int i;
            if (item == null) {
                for(i = 0; i < this.list.size(); ++i) {
                    // get is overridden to read the backing list, so this walks the list rather
                    // than the inherited array.
                    if (this.get(i) == null) {
                        return true;
                    }
                }

                return false;
            } else {
                for(i = 0; i < this.list.size(); ++i) {
                    if (item.equals(this.get(i))) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public boolean containsItem(Object item) {
            int i;
            if (item == null) {
                for(i = 0; i < this.list.size(); ++i) {
                    if (this.list.get(i) == null) {
                        return true;
                    }
                }

                return false;
            } else {
                for(i = 0; i < this.list.size(); ++i) {
                    if (item.equals(this.list.get(i))) {
                        return true;
                    }
                }

                return false;
            }
        }

        @Override
        public Object[] toArray() {
            // The snapshot comes from the backing list, so its length equals the list size.
            return this.list.toArray();
        }

        @Override
        public boolean add(Object item) {
            // The counter moves before delegating, so even an add the list refuses invalidates
            // open enumerators.
            ++this.listVersion;
            return this.list.add((T) item);
        }

        @Override
        public boolean remove(Object item) {
            // Bumps listVersion even when the item is absent and nothing is removed.
            ++this.listVersion;
            return this.list.remove(item);
        }

        @Override
        public boolean containsAll(Collection collection) {
            // Delegated unchanged; the version is not touched by a read.
            return this.list.containsAll(collection);
        }

        @Override
        public boolean addAll(Collection collection) {
            // Like the other bulk delegations below, this bumps listVersion whether or not the
            // list changes.
            ++this.listVersion;
            return this.list.addAll(collection);
        }

        @Override
        public boolean addAll(int index, Collection collection) {
            ++this.listVersion;
            return this.list.addAll(index, collection);
        }

        @Override
        public boolean removeAll(Collection collection) {
            ++this.listVersion;
            return this.list.removeAll(collection);
        }

        @Override
        public boolean retainAll(Collection collection) {
            ++this.listVersion;
            return this.list.retainAll(collection);
        }

        @Override
        public T get(int index) {
            // Bounds checking is left to the backing list.
            return this.list.get(index);
        }

        @Override
        public Object set(int index, Object element) {
            // Returns the value the backing list reports as replaced.
            ++this.listVersion;
            return this.list.set(index, (T) element);
        }

        @Override
        public void add(int index, Object element) {
            ++this.listVersion;
            this.list.add(index, (T) element);
        }

        @Override
        public T remove(int index) {
            ++this.listVersion;
            return this.list.remove(index);
        }

        @Override
        public int indexOf(Object item) {
            return this.list.indexOf(item);
        }

        @Override
        public ListIterator listIterator() {
            // Changes made through these iterators go straight to the backing list and do not move
            // listVersion.
            return this.list.listIterator();
        }

        @Override
        public ListIterator listIterator(int index) {
            return this.list.listIterator(index);
        }

        @Override
        public List<T> subList(int fromIndex, int toIndex) {
            // Returns the backing list's own subList, a view, unlike the copy the base class
            // returns.
            return this.list.subList(fromIndex, toIndex);
        }

        @Override
        public void addItem(Object item) {
            // Appends to the backing list; the inherited array is left alone.
            this.list.add((T) item);
            ++this.listVersion;
        }

        @Override
        public void clear() {
            // Empties the backing list; listVersion moves even if it was already empty.
            this.list.clear();
            ++this.listVersion;
        }

        @Override
        public void insertItem(int index, Object item) {
            // The backing list decides which indexes are valid.
            this.list.add(index, (T) item);
            ++this.listVersion;
        }

        @Override
        public int removeAllMatching(Predicate match) {
            checkPredicate(match);
            int lower = 0;
            int upper = 0;

            int target;
            // Same two-index compaction as the base method, run against the backing list with get
            // and set.
            for(target = 0; target < this.list.size() && !match.test(this.list.get(target)); ++target) {
                ;
            }

            if (target == this.list.size()) {
                return 0;
            } else {
                ++this.listVersion;

                int source;
                for(source = target + 1; source < this.list.size(); ++source) {
                    if (!match.test(this.list.get(source))) {
                        // Survivors are written forward over matched slots, keeping their order.
                        this.list.set(target++, this.list.get(source));
                    }
                }

                if (source - target > 0) {
                    for(int i = 0; i < source - target; ++i) {
                        // The leftover tail is removed from the end, one item at a time, so no
                        // remaining items shift: [a,B,c] ends as [a,c] after removing one trailing
                        // entry.
                        this.list.remove(this.list.size() - 1);
                    }
                }

                return source - target;
            }
        }

        @Override
        public void removeAt(int index) {
            // Valid range 0..size-1, compared in long as in the base class.
            if (index >= 0 && (long)index < (long)this.list.size()) {
                this.list.remove(index);
                ++this.listVersion;
            } else {
                throw new ArgumentOutOfRangeException("Parameter name: index");
            }
        }

        @Override
        public void removeRange(int index, int length) {
            this.checkListRange(index, length);
            if (length > 0) {
                for(int i = 0; i < length; ++i) {
                    // Each removal at the same index pulls the next item into place: [a,b,c,d]
                    // with index 1 and length 2 removes b, then c, leaving [a,d].
                    this.list.remove(index);
                }

                ++this.listVersion;
            }

        }

        @Override
        public void reverse() {
            // Reverses the whole backing list through the ranged version.
            this.reverse(0, this.size());
        }

        @Override
        public void reverse(int index, int length) {
            this.checkListRange(index, length);

            // Swaps pairs from both ends inward: index 0 and length 4 swaps 0 with 3, then 1 with
            // 2, and stops once index reaches end.
            for(int end = index + length - 1; index < end; --end) {
                T item = this.list.get(index);
                this.list.set(index, this.list.get(end));
                this.list.set(end, item);
                ++index;
            }

            ++this.listVersion;
        }

        @Override
        public void sort() {
            // A null comparator gives natural ordering, so the items must be mutually Comparable.
            Collections.sort(this.list, (Comparator)null);
            ++this.listVersion;
        }

        @Override
        public void sort(Comparator comparer) {
            Collections.sort(this.list, comparer);
            ++this.listVersion;
        }

        @Override
        public void sortByComparison(Comparer comparison) {
            if (comparison == null) {
                throw new ArgumentNullException("comparison");
            } else {
                // Adapts the Comparer to a java.util.Comparator so Collections.sort can use it on
                // the backing list.
                Collections.sort(this.list, new Comparator<T>() {
                    @Override
                    public int compare(T o1, T o2) {
                        return comparison.compare(o1, o2);
                    }
                });
                ++this.listVersion;
            }
        }

        @Override
        public void set_Item(int index, Object value) {
            // As in the base class, only 0..size-1 can be set; index == size passes the first
            // check and is rejected by the second.
            this.checkListIndex(index);
            if ((long)index == (long)this.list.size()) {
                throw new ArgumentOutOfRangeException("Parameter name: index");
            } else {
                this.list.set(index, (T) value);
                ++this.listVersion;
            }
        }

        private void addEnumerableItems(IList<T> collection) {
            Iterator iterator = collection.iterator();

            // Items are appended through the overridden addItem, one listVersion bump each.
            while(iterator.hasNext()) {
                T item = (T) iterator.next();
                this.addItem(item);
            }

        }

        @Override
        public IEnumerable getGenericEnumerator() {
            // All three accessors return a ListEnumerator walking this wrapper.
            return this.getEnumerator();
        }

        @Override
        public Collection2 getNonGenericEnumerator() {
            return this.getEnumerator();
        }

        @Override
        public Iterator iterator() {
            // Returns the version-checked enumerator rather than the backing list's own iterator.
            return this.getEnumerator();
        }
    }

    /**
     * Enumerator that advances inside hasNext and reports the current item from next, comparing
     * the list version on every step.
     */
    public static class ListEnumerator<T> extends ChartComponent implements IEnumerable<T>, Disposable {
        /**
         * A default-constructed enumerator walks this empty list until copyStateTo or the list
         * constructor replaces it.
         */
        private ResizableList<T> list = new ResizableList<>();
        /**
         * Index of the next item to read; it becomes size + 1 once the end has been reached.
         */
        private int index;
        /**
         * Version snapshot taken at construction and compared with the list's current version on
         * each hasNext.
         */
        private int version;
        /**
         * Item read by the most recent successful hasNext; null before the first one.
         */
        private T current;

        public ListEnumerator() {
        }

        ListEnumerator(ResizableList<T> list) {
            this();
            this.list = list;
            // Taking the snapshot here means changes made after creation are detected, even before
            // iteration starts.
            this.version = list.getVersion();
        }

        @Override
        public void dispose() {
        }

        // Advances to the next item; next() returns the item reached by the last call.
        @Override
        public boolean hasNext() {
            // The check runs even after the end, so any change to the list fails every later
            // hasNext.
            if (this.version != this.list.getVersion()) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            } else if (this.index < 0) {
                return false;
            } else if (this.index < this.list.size()) {
                // With two items, the first call stores item 0 and moves index to 1, the second
                // stores item 1 and moves it to 2.
                this.current = this.list.get_Item(this.index++);
                return true;
            } else {
                // Moving index to size + 1 marks the end, so next afterwards throws.
                this.index = this.list.size() + 1;
                return false;
            }
        }

        @Override
        public T next() {
            // next does not advance: after hasNext reads item 1 of 2, index is 2 and next returns
            // that item as often as it is called; before any hasNext it returns null.
            if (this.index >= 0 && this.index < this.list.size() + 1) {
                return this.current;
            } else {
                throw new InvalidOperationException("Enumeration has either not started or has already finished.");
            }
        }

        @Override
        public void remove() {
            // Removal through this enumerator is not supported.
            throw new NotImplementedException();
        }

        public void copyStateTo(ResizableList.ListEnumerator<T> other) {
            // The list reference is shared, not copied, so both enumerators see the same changes.
            other.list = this.list;
            other.index = this.index;
            other.version = this.version;
            other.current = this.current;
        }

        public ResizableList.ListEnumerator<T> copy() {
            // The list created by the default constructor is replaced at once by copyStateTo.
            ResizableList.ListEnumerator result = new ResizableList.ListEnumerator<>();
            this.copyStateTo(result);
            return result;
        }

        @Override
        public Object clone() {
            // Both clone spellings return the same kind of state copy.
            return this.copy();
        }

        private boolean stateEquals(ResizableList.ListEnumerator other) {
            // Two enumerators are equal when they share the list, position, version snapshot and
            // current item.
            return ObjectHelper.equalsNullSafe(other.list, this.list) && other.index == this.index && other.version == this.version && ObjectHelper.equalsNullSafe(other.current, this.current);
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (ObjectHelper.referenceEquals((Object)null, obj)) {
                return false;
            } else if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            } else if (!(obj instanceof ResizableList.ListEnumerator)) {
                return false;
            } else {
                return this.stateEquals((ResizableList.ListEnumerator) obj);
            }
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that stateEquals compares, using the usual multiplier
            // 31.
            int hash = this.list != null ? this.list.hashCode() : 0;
            hash = 31 * hash + this.index;
            hash = 31 * hash + this.version;
            hash = 31 * hash + (this.current != null ? this.current.hashCode() : 0);
            return hash;
        }

        @Override
        public Object Clone() {
            // Same result as clone().
            return this.copy();
        }
    }

    /**
     * List iterator over the backing array that inherits next and remove from DefaultIterator and
     * adds backward movement, set and add, with no version check.
     */
    private class ListIteratorImpl extends ResizableList<T>.DefaultIterator<T>
        implements ListIterator<T> {
        ListIteratorImpl(int index) {
            super();
            // cursor is the index of the element next would return, so a start of 0 puts it before
            // the first item.
            this.cursor = index;
        }

        @Override
        public boolean hasPrevious() {
            // True for any cursor other than 0, that is, whenever an item lies before it.
            return this.cursor != 0;
        }

        @Override
        public int nextIndex() {
            return this.cursor;
        }

        @Override
        public int previousIndex() {
            return this.cursor - 1;
        }

        @Override
        public T previous() {
            // Steps back one slot: from cursor 2 it returns item 1 and leaves cursor at 1, so the
            // next call to next returns the same item.
            int index = this.cursor - 1;
            if (index < 0) {
                throw new NoSuchElementException();
            } else {
                Object[] elements = ResizableList.this.items;
                // An index beyond the array length means the array shrank since the cursor was
                // placed.
                if (index >= elements.length) {
                    throw new ConcurrentModificationException();
                } else {
                    this.cursor = index;
                    // Recording the slot lets set and remove act on the item just returned.
                    this.lastRet = index;
                    return (T) elements[index];
                }
            }
        }

        @Override
        public void set(T element) {
            // lastRet is -1 until next or previous returns an item, and add and remove reset it.
            if (this.lastRet < 0) {
                throw new IllegalStateException();
            } else {
                try {
                    // Replaces the item at lastRet without moving the cursor.
                    ResizableList.this.set(this.lastRet, element);
                } catch (IndexOutOfBoundsException e) {
                    throw new ConcurrentModificationException();
                }
            }
        }

        @Override
        public void add(T element) {
            try {
                // The item goes in at the cursor, and the cursor moves past it, so a later next
                // returns the item that followed.
                int index = this.cursor;
                ResizableList.this.add(index, element);
                this.cursor = index + 1;
                // Clearing lastRet stops set or remove from acting right after an add.
                this.lastRet = -1;
            } catch (IndexOutOfBoundsException e) {
                throw new ConcurrentModificationException();
            }
        }
    }

    /**
     * Forward cursor over the outer list's array that reads count and items live on each call.
     */
    private class DefaultIterator<T> implements Iterator<T> {
        /**
         * Index of the next item to return; starts at 0.
         */
        int cursor;
        /**
         * Slot of the item last returned, or -1 when none may be changed.
         */
        int lastRet = -1;

        DefaultIterator() {
        }

        @Override
        public boolean hasNext() {
            // Compares against the live count, so items added or removed behind the cursor change
            // when iteration stops.
            return this.cursor != ResizableList.this.count;
        }

        @Override
        public T next() {
            int index = this.cursor;
            // Past the live end, so there is nothing to return.
            if (index >= ResizableList.this.count) {
                throw new NoSuchElementException();
            } else {
                Object[] elements = ResizableList.this.items;
                // The array was swapped for a shorter one while iterating.
                if (index >= elements.length) {
                    throw new ConcurrentModificationException();
                } else {
                    this.cursor = index + 1;
                    this.lastRet = index;
                    return (T) elements[index];
                }
            }
        }

        @Override
        public void remove() {
            if (this.lastRet < 0) {
                throw new IllegalStateException();
            } else {
                try {
                    // The tail shifts left over the removed slot, so the cursor steps back to it:
                    // after next returned index 2, removing it makes the next call return the item
                    // that was at 3.
                    ResizableList.this.remove(this.lastRet);
                    this.cursor = this.lastRet;
                    this.lastRet = -1;
                } catch (IndexOutOfBoundsException e) {
                    throw new ConcurrentModificationException();
                }
            }
        }
    }

    public T getItem(int index) {
        // Same bounds-checked read as get_Item, including the rejection of negative indexes.
        return get_Item(index);
    }

    /** Same as {@link #getIterator()}. */
    public Iterator createIterator() {
        return getIterator();
    }

    public Iterator getIterator() {
        // Goes through iterator(), so the result is a version-checked ListEnumerator, or the
        // wrapper's equivalent in ListWrapper.
        return iterator();
    }

    /** Same as {@link #getIterator()}. */
    public Iterator itemIterator() {
        return getIterator();
    }

    /** Same as {@link #getIterator()}. */
    public Iterator getItemIterator() {
        return getIterator();
    }

    /** Same as {@link #getIterator()}. */
    public Iterator enumerate() {
        return getIterator();
    }
}

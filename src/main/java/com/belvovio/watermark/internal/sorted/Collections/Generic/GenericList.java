package com.belvovio.watermark.internal.sorted.Collections.Generic;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A growable list in the manner of the platform's generic List: items by index through
 * {@link #get_Item}/{@link #set_Item}, added by {@link #addItem} and {@link #addRange}. An index out
 * of range throws {@link ArgumentOutOfRangeException}.
 */
public class GenericList<T> extends ArrayList<T> implements GenericCollection<T>, IGenericList<T>, IGenericCollection<T> {
    /** Reverses the order of the items in place (.NET List.Reverse()). */
    public void reverse() {
        java.util.Collections.reverse(this);
    }


    public GenericList() {
        super();
    }

    public GenericList(int capacity) {
        super(capacity);
    }

    public GenericList(Iterable<? extends T> items) {
        super();
        if (items != null) {
            for (T item : items) {
                add(item);
            }
        }
    }

    public static <T> GenericList<T> fromList(List<T> items) {
        return new GenericList<T>(items);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size()) {
            throw new ArgumentOutOfRangeException("index");
        }
    }

    public T get_Item(int index) {
        checkIndex(index);
        return get(index);
    }

    public void set_Item(int index, T value) {
        checkIndex(index);
        set(index, value);
    }

    /** Sets the capacity to the number of elements (.NET List.TrimExcess). */
    public void trimExcess() {
        trimToSize();
    }

    public void addItem(T item) {
        add(item);
    }

    public void addRange(T[] items) {
        addAll(Arrays.asList(items));
    }

    public void addRange(Iterable<? extends T> items) {
        for (T item : items) {
            add(item);
        }
    }

    public void insertItem(int index, T item) {
        if (index < 0 || index > size()) {
            throw new ArgumentOutOfRangeException("index");
        }
        add(index, item);
    }

    public void insertRange(int index, Collection<? extends T> items) {
        if (index < 0 || index > size()) {
            throw new ArgumentOutOfRangeException("index");
        }
        addAll(index, items);
    }

    public boolean containsItem(T item) {
        return contains(item);
    }

    public boolean removeItem(T item) {
        return remove(item);
    }

    public void removeAt(int index) {
        checkIndex(index);
        remove(index);
    }

    public void removeRange(int index, int count) {
        if (index < 0 || count < 0 || index + count > size()) {
            throw new ArgumentOutOfRangeException("index");
        }
        super.removeRange(index, index + count);
    }

    /** The list as a java.util.List: the list itself (null for null). */
    public static <T> java.util.List<T> toList(GenericList<T> list) {
        return list;
    }

    public Iterator<T> getEnumerator() {
        return iterator();
    }

    public GenericEnumerator<T> getListEnumerator() {
        return new GenericEnumerator<T>() {
            private int index;

            public boolean hasNext() {
                return index < size();
            }

            public T next() {
                if (index >= size()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(index++);
            }

            public void reset() {
                index = 0;
            }

            public void dispose() {
            }
        };
    }

    public Iterator<T> itemIterator() {
        return iterator();
    }

    public int indexOfItem(T item) {
        return indexOf(item);
    }

    public Iterator<T> getIterator() {
        return iterator();
    }

    public Iterator<T> createIterator() {
        return iterator();
    }

    /** The items in order (= getEnumerator), under the name the pdf fixer enumerates by. */
    public Iterator<T> ceV() {
        return iterator();
    }

    /** The e-mail engine's GetEnumerator: an enumerator over the items in order. */
    public com.belvovio.watermark.internal.c.a.e.s.collections.generic.e<T> aWl() {
        final Iterator<T> items = iterator();
        return new com.belvovio.watermark.internal.c.a.e.s.collections.generic.e<T>() {
            public boolean hasNext() {
                return items.hasNext();
            }

            public T next() {
                return items.next();
            }
        };
    }

    /** Always false: the list can change (.NET IList.IsReadOnly). */
    public boolean isReadOnly() {
        return false;
    }

    /** Always false: access is not synchronized (.NET ICollection.IsSynchronized). */
    public boolean isSynchronized() {
        return false;
    }

    /** The object callers lock on: the list itself. */
    public Object getSyncRoot() {
        return this;
    }

    /** Copies every item into the array, starting at index (.NET ICollection.CopyTo(Array, int)). */
    public void copyTo(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int index) {
        com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(toArray()).copyTo(array, index);
    }

    /** Sorts the items in their natural order (.NET List.Sort(): the items compare themselves). */
    public void sort() {
        super.sort(null);
    }

    /**
     * The items in a new array of the element type (.NET ArrayList.ToArray(Type)), wrapped; boxed
     * items go into a primitive array unboxed (and widened where the type is wider).
     */
    public com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil toArray(Class<?> elementType) {
        Object array = java.lang.reflect.Array.newInstance(elementType, size());
        for (int i = 0; i < size(); i++) {
            java.lang.reflect.Array.set(array, i, get(i));
        }
        return com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.wrap(array);
    }

    /** Adds the items of the collection at the end, in its order (.NET AddRange). */
    @SuppressWarnings("unchecked")
    public void addAll(com.belvovio.watermark.internal.lookup.Collections.SyncCollection items) {
        if (items == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("c");
        }
        for (Object item : (Iterable<Object>) items) {
            add((T) item);
        }
    }

    /** The items as a java.util.List: the list itself, so changes go both ways. */
    public static <T> java.util.List<T> toJavaList(GenericList<T> list) {
        return list;
    }

    /** Whether an item meets the condition (List.Exists). */
    public boolean a(com.belvovio.watermark.internal.c.a.e.s.r match)
    {
        for (T item : this)
        {
            if (match.invoke(item))
                return true;
        }
        return false;
    }

    /** Runs the step on each item, in order (List.ForEach). */
    public void a(com.belvovio.watermark.internal.c.a.pd.internal.ms.System.W<? super T> action)
    {
        for (T item : this)
        {
            action.m1(item);
        }
    }

    /** Inserts the items at the index, in their order (List.InsertRange). */
    public void a(int index, java.util.Collection<? extends T> items)
    {
        addAll(index, items);
    }

    /** The items that meet the condition, in their order (List.FindAll). */
    public GenericList<T> b(com.belvovio.watermark.internal.c.a.e.s.r match)
    {
        GenericList<T> found = new GenericList<T>();
        for (T item : this)
        {
            if (match.invoke(item))
                found.add(item);
        }
        return found;
    }

    /** Adds the items at the end (List.AddRange). */
    public void b(java.util.Collection<? extends T> items)
    {
        addAll(items);
    }

    /** Copies every item into the array, starting at arrayIndex (.NET ICollection<T>.CopyTo). */
    public void copyToTArray(T[] array, int arrayIndex) {
        for (int i = 0; i < size(); i++) {
            array[arrayIndex + i] = get(i);
        }
    }

    /** Points the enumerator at the start of this list (.NET GetEnumerator copied into an enumerator). */
    public void bindEnumerator(Enumerator<T> enumerator) {
        enumerator.list = this;
        enumerator.index = 0;
    }

    /**
     * An enumerator over a list (.NET List.Enumerator): next hands out the items in order;
     * reset goes back to the start. One made with no list holds no items.
     */
    public static class Enumerator<T> implements GenericEnumerator<T>, com.belvovio.watermark.internal.lookup.Collections.IEnumerator<T> {
        private GenericList<T> list;
        private int index;

        public Enumerator() {
        }

        public boolean hasNext() {
            return list != null && index < list.size();
        }

        public T next() {
            if (list == null || index >= list.size()) {
                throw new java.util.NoSuchElementException();
            }
            return list.get(index++);
        }

        public void reset() {
            index = 0;
        }

        public void dispose() {
        }
    }
}

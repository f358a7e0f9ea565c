package com.belvovio.watermark.internal.c.a.s.internal.names;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;
import java.util.Iterator;

/**
 * @hidden
 */
public class RdnCollection extends CollectionBase {

    /**
     * Returns the item at the specified index.
     *
     * @param index The zero-based index of the item to retrieve.
     * @return The item at the index.
     */
    public NtlmMessage getRdn(int index) {
        // Every item must be an NtlmMessage or the cast throws.
        return (NtlmMessage) getItems().get_Item(index);
    }

    /**
     * Gets {@link RdnCollection} iterator.
     *
     * @return A {@link RdnCollectionIterator} object.
     */
    @Override
    public Collection2 getIterator() {
        // Each call returns a new iterator.
        return new RdnCollectionIterator(this);
    }

    @Override
    public int hashCode() {
        // The hash comes from the item list alone.
        return getItems().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return getItems().equals(obj);
    }

    protected ArrayList2 getInnerList() {
        return getItems();
    }

    /**
     * Collection iterator.
     */
    public static class RdnCollectionIterator implements Collection2 {

        private Collection2 inner;

        public RdnCollectionIterator(RdnCollection rdns) {
            inner = rdns.getIterator();
        }

        /**
         * Returns the next item in the collection.
         *
         * @return Next item.
         */
        public NtlmMessage nextRdn() {
            return (NtlmMessage) inner.next();
        }

        /**
         * Returns true if the iteration has more elements.
         *
         * @return True if the iteration has more elements.
         */
        @Override
        public boolean hasNext() {
            return inner.hasNext();
        }

        @Override
        public void remove() {
            // Iteration is read-only.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextRdn();
        }
    }

    @Override
    public Object get_Item(int index) {
        // The untyped indexer goes through the same cast as getRdn.
        return getRdn(index);
    }

    @Override
    public Iterator iterator() {
        // Returns the same kind of iterator as getIterator.
        return getIterator();
    }
}

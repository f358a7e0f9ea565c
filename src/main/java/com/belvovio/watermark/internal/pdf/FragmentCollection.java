/*
 * Keeps the page clips of one page and exposes them as an ICollection. add appends to fragments,
 * while size, iteration and copyTo all read enumerationSnapshot. Iteration hands that list and the
 * owner page's document to FragmentEnumerator, which checks each 1-based position against
 * AccessLimiter. copyTo walks the collection through its own iterator, so it gets the same checks,
 * then passes the filled array to AccessLimiter.checkArray.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.lookup.Collections.ICollection;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.ObjectExtensions;

import java.util.Iterator;

class FragmentCollection implements ICollection {
	
    private final Object syncRoot = new Object();
    private final GenericList<PageClip> fragments = new GenericList<>();
    private final GenericList<PageClip> enumerationSnapshot = new GenericList<>();
    private final Page owner;
    
    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return enumerator object for exploring the collection.
     */
    @Override
    public IEnumerator getEnumerator() {
        return new FragmentCollection.FragmentEnumerator(this.owner.document, this.enumerationSnapshot);
    }

    @Override
    public void copyTo(SystemArray array, int index) {
        // Only an exact Object[] or PageClip[] passes, because the array's class is compared by
        // identity; an array of any other element type is rejected with ArgumentException.
        if ((array.getValue().getClass() != TypeConverter.typeOf(Object[].class))
                && (array.getValue().getClass() != TypeConverter.typeOf(PageClip[].class)))
            throw new ArgumentException("Array can be only Object[] or ApsFragment[].");

        // Goes through iterator(), so the enumerator's limit and modification checks apply to
        // every copied item; index advances once per item written.
        for (Object iter : this) {
            array.setValueAt(iter, index++);
        }
        AccessLimiter.checkArray((PdfDocument2) this.owner.document, array);
    }

    @Override
    public int size() {
        return this.enumerationSnapshot.size();
    }

    @Override
    public Object getSyncRoot() {
        return this.syncRoot;
    }
    
    public FragmentCollection(Page page) {
    	owner = page;
    }

    void add(PageClip item) {
        this.fragments.addItem(item);
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
    
    private static class FragmentEnumerator implements IEnumerator {

        private final GenericList<PageClip> items;
        /**
         * Zero-based slot of the current item; -1 means no hasNext call has moved the cursor yet.
         */
        private int index = -1;
        /**
         * Size captured at construction; hasNext throws if the list's size differs later.
         */
        private final int initialCount;
        private PdfDocument2 owner;

        public FragmentEnumerator(Annotation owner, GenericList<PageClip> items) {
            this.owner = (PdfDocument2) owner;
            this.items = items;
            this.initialCount = this.items.size();
        }

        @Override
        public boolean hasNext() {
            if (this.items.size() != this.initialCount) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            }
            // index + 2 is the 1-based position of the item the cursor is about to move to: on the
            // first call index is -1, so position 1 is checked.
            if (AccessLimiter.isLimitExceeded(this.owner, index + 2))
                return false;

            // hasNext itself advances the cursor, so each next must follow exactly one hasNext;
            // calling hasNext twice skips an item.
            ++this.index;
            return this.index < this.items.size();
        }

        @Override
        public void reset() {
            // Back to before the first item, so the next hasNext checks position 1 again.
            this.index = -1;
        }

        @Override
        public Object next() {
            // After hasNext moved index to 0, this checks position 1, the 1-based position of the
            // item about to be returned.
            AccessLimiter.checkIndex(this.owner, this.index + 1);

            return TypeConverter.tryCast(this.items.get_Item(this.index), PageClip.class);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}

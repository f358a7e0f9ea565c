package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

/**
 * VBA Reference Collection
 */
public class VbaReferenceCollection implements IVbaReferenceCollection {
    /**
     * Represents VBA reference items
     */
    private final ResizableList<Object> items = new ResizableList<Object>();

    /**
     * VBA project
     */
    private final VbaProject project;

    /**
     * Initializes the collection with VBA project.
     *
     * @param project VBA project.
     */
    VbaReferenceCollection(VbaProject project) {
        // Stores the owning project, which is not read within this class.
        this.project = project;
    }

    /**
     * Gets the number of elements actually contained in the collection.
     */
    @Override
    public int size() {
        return this.items.size();
    }

    /**
     * Returns an enumerator that iterates through a collection.
     *
     * @return An Object type that can be used to iterate through the collection.
     */
    @Override
    public IEnumerable<Object> getEnumerator() {
        return this.items.getEnumerator();
    }

    /**
     * Copies the elements of the collection to an object array, starting at a particular destination array index.
     *
     * @param array      The destination array.
     * @param arrayIndex Index of the array.
     */
    @Override
    public final void copyTo(ArrayUtil array, int arrayIndex) {
        // Copies in list order, starting at arrayIndex in the destination.
        this.items.copyToArray(array, arrayIndex);
    }

    /**
     * Gets an object that can be used to synchronize access to collection.
     */
    @Override
    public Object getSyncRoot() {
        // The collection itself serves as the lock object.
        return this;
    }

    /**
     * Gets the collection items.
     *
     * @return Reference items.
     */
    ResizableList<Object> getItems() {
        // Returns the live list, not a copy. VbaProject fills it directly with control, original
        // and data references, so elements are typed only as Object.
        return items;
    }

    @Override
    public Collection2 getEnumeratorBase() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

}

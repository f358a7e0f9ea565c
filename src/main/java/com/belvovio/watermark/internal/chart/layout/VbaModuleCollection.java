/*
 * Lists a VBA project's modules in the order they were added. Modules are added only through the
 * package-private add, which VbaProject calls while loading and copying. Indexed access, copyTo
 * and every form of iteration read the same backing list.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

import java.util.Iterator;

public final class VbaModuleCollection implements IVbaModuleCollection {

    private final ResizableList<IVbaModule> modules = new ResizableList<IVbaModule>();
    private final VbaProject project;

    VbaModuleCollection(VbaProject project) {
        this.project = project;
    }

    /**
     * Gets the number of elements actually contained in the collection.
     */
    @Override
    public int size() {
        return modules.size();
    }

    void add(IVbaModule value) {
        // Duplicates are not checked, so adding the same module twice lists it twice.
        modules.addItem(value);
    }

    @Override
    public IVbaModule getModule(int index) {
        return modules.get_Item(index);
    }

    @Override
    public IEnumerable<IVbaModule> getEnumerator() {
        return modules.getEnumerator();
    }

    @Override
    public final void copyTo(ArrayUtil array, int arrayIndex) {
        // Copies the modules in list order into the array, starting at arrayIndex.
        modules.copyToArray(array, arrayIndex);
    }


    @Override
    public Object getSyncRoot() {
        // The collection itself serves as the synchronization object.
        return this;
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

package com.belvovio.watermark.internal.cells;

/**
 * A list of shapes as .NET CollectionBase keeps one: its inner list, count and enumeration; a
 * kind of list says how a shape is removed, got and the list cleared.
 */
public abstract class ShapeListBase implements Iterable {
    java.util.ArrayList InnerList = new java.util.ArrayList();

    public int getCount() {
        return InnerList.size();
    }

    public java.util.Iterator iterator() {
        return InnerList.iterator();
    }

    public void removeAt(int index) {
        InnerList.remove(index);
    }

    public void clear() {
        InnerList.clear();
    }

    public Object get(int index) {
        return InnerList.get(index);
    }
}

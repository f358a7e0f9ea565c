package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The elements laid out one after another on a page, in a header or footer, or in a table cell,
 * in order, by index from 0.
 */
public final class Paragraphs implements Iterable<StructureElement>, DeepCloneable {
    private final List<StructureElement> items = new ArrayList<StructureElement>();

    public int getCount() {
        return items.size();
    }

    public StructureElement get(int index) {
        return items.get(index);
    }

    /** The same as get. */
    public StructureElement getItem(int index) {
        return items.get(index);
    }

    /** The same as get. */
    public StructureElement get_Item(int index) {
        return items.get(index);
    }

    /** The same as get. */
    public StructureElement getElement(int index) {
        return items.get(index);
    }

    public void add(StructureElement element) {
        items.add(element);
    }

    /** The same as insert. */
    public void add(int index, StructureElement element) {
        insert(index, element);
    }

    public void insert(int index, StructureElement element) {
        items.add(index, element);
    }

    public boolean remove(StructureElement element) {
        return items.remove(element);
    }

    /**
     * Removes count elements from index on.
     */
    public void removeRange(int index, int count) {
        items.subList(index, index + count).clear();
    }

    public void clear() {
        items.clear();
    }

    /**
     * Drops what an earlier layout left in the elements, so that they are laid out afresh: the
     * text segments of each paragraph forget their layout measures (position, box, width, line
     * height), keeping their text and state.
     */
    public void clearLayout() {
        for (StructureElement element : items) {
            if (element instanceof com.belvovio.watermark.internal.c.a.pd.Paragraph) {
                for (PageItemRef segment : ((com.belvovio.watermark.internal.c.a.pd.Paragraph) element).getLines()) {
                    segment.reset();
                }
            }
        }
    }

    public int indexOf(StructureElement element) {
        return items.indexOf(element);
    }

    @Override
    public Iterator<StructureElement> iterator() {
        return items.iterator();
    }

    /**
     * A new list of copies of the elements (each element's own deepClone).
     */
    @Override
    public Object deepClone() {
        Paragraphs copy = new Paragraphs();
        for (StructureElement element : items) {
            copy.items.add((StructureElement) element.deepClone());
        }
        return copy;
    }
}

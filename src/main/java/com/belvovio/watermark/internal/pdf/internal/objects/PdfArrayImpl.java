/*
 * Stores an array object's values in an ordered list and answers every PdfArray accessor from it,
 * so several names read the same list. Values that come in as annotation sources pass through
 * entryOf, which keeps a PDF object as it is and swaps a reference for the object it targets. The
 * interface's remove, indexOf and set are built on removeAt, insert and get.
 */
package com.belvovio.watermark.internal.pdf.internal.objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An array object held by an owner.
 */
public class PdfArrayImpl extends PdfEntry implements PdfArray, PdfOwner {
    /**
     * Keeps insertion order and duplicates, and holds a null element as given.
     */
    private final List<PdfEntry> items = new ArrayList<PdfEntry>();

    public PdfArrayImpl(PdfOwner owner) {
        super(owner);
    }

    public PdfArrayImpl(PdfOwner owner, PdfEntry[] items) {
        super(owner);
        this.items.addAll(Arrays.asList(items));
    }

    public int size() {
        return items.size();
    }

    public PdfEntry get(int index) {
        return items.get(index);
    }

    public PdfEntry getItem(int index) {
        return get(index);
    }

    public PdfEntry getAt(int index) {
        return get(index);
    }

    public void add(PdfEntry item) {
        items.add(item);
    }

    public void addAll(PdfEntry[] items) {
        this.items.addAll(Arrays.asList(items));
    }

    public int getCount() {
        return items.size();
    }

    public int count() {
        return items.size();
    }

    public void insert(AnnotationSource item, int index) {
        // The index may equal size to append; a negative index or one past size makes ArrayList
        // throw IndexOutOfBoundsException.
        items.add(index, entryOf(item));
    }

    /**
     * The object an annotation source stands for: a PDF object itself, or the object that took
     * a reference as its own.
     */
    static PdfEntry entryOf(AnnotationSource source) {
        // A PdfEntry comes back as it is, and null comes back as null; a reference whose target is
        // unset falls through to the throw.
        if (source == null || source instanceof PdfEntry) {
            return (PdfEntry) source;
        }
        if (source instanceof PdfIndirectReference && ((PdfIndirectReference) source).getTarget() != null) {
            return ((PdfIndirectReference) source).getTarget();
        }
        throw new IllegalArgumentException("The reference stands for no object.");
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    public Iterator<PdfEntry> iterator() {
        return items.iterator();
    }

    @Override
    public boolean isArray() {
        return true;
    }

    @Override
    public PdfArray getArray() {
        return this;
    }
}

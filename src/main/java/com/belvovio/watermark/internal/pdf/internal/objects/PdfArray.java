package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * An array object (ISO 32000-1, 7.3.6): values by index from 0.
 */
public interface PdfArray extends Iterable<PdfEntry>, AnnotationSource {
    int size();

    PdfEntry get(int index);

    /** The same as get. */
    PdfEntry getItem(int index);

    /** The same as get. */
    PdfEntry getAt(int index);

    /** Appends a value. */
    void add(PdfEntry item);

    /** Appends the values in order. */
    void addAll(PdfEntry[] items);

    /**
     * Appends the object item stands for: the object itself, or the object a reference was taken
     * by.
     */
    default void add(AnnotationSource item) {
        add(PdfArrayImpl.entryOf(item));
    }

    /** Appends the values in order. */
    default void add(PdfEntry first, PdfEntry... rest) {
        add(first);
        for (PdfEntry item : rest) {
            add(item);
        }
    }

    /** The same as size. */
    int getCount();

    /** The same as size. */
    int count();

    /** Removes the value at index; the later values move down by one. */
    void removeAt(int index);

    /**
     * Takes the first element that is the object item stands for (the object itself, or the
     * object a reference was taken by) out of the array; nothing when none is.
     */
    default void remove(AnnotationSource item) {
        if (item instanceof PdfIndirectReference && ((PdfIndirectReference) item).getTarget() == null) {
            return;
        }
        PdfEntry entry = PdfArrayImpl.entryOf(item);
        for (int i = 0; i < size(); i++) {
            if (get(i) == entry) {
                removeAt(i);
                return;
            }
        }
    }

    /** Puts a value in at index; the values from index on move up by one. */
    void insert(AnnotationSource item, int index);

    /** The numbers of the array as integers (a rectangle's or a matrix's entries, truncated). */
    default int[] toIntArray() {
        int[] result = new int[count()];
        for (int i = 0; i < result.length; i++) {
            PdfEntry entry = getAt(i);
            result[i] = entry != null && entry.isNumber() ? entry.getNumber().intValue() : 0;
        }
        return result;
    }

    /** Puts value at the 0-based index, in the place of the element there. */
    default void set(int index, PdfEntry value) {
        removeAt(index);
        insert(value, index);
    }

    /** The array itself, as its items. */
    default PdfArray getItems() {
        return this;
    }

    /** The values in order. */
    default java.util.Iterator<PdfEntry> getEnumerator() {
        return iterator();
    }

    /**
     * The index of the first element that is the object item stands for (the object itself, or
     * the object a reference was taken by); -1 when none is.
     */
    default int indexOf(AnnotationSource item) {
        PdfEntry entry = PdfArrayImpl.entryOf(item);
        for (int i = 0; i < size(); i++) {
            if (get(i) == entry) {
                return i;
            }
        }
        return -1;
    }

    /** The same as remove. */
    default void removeItem(AnnotationSource item) {
        remove(item);
    }

    /** Puts the object value stands for at the 0-based index, in the place of the element there. */
    default void setAt(AnnotationSource value, int index) {
        set(index, PdfArrayImpl.entryOf(value));
    }

    /** The item at index, as get gives it (.NET IList indexer). */
    default PdfEntry get_Item(int index) {
        return get(index);
    }
}

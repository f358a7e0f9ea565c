/*
 * Keeps a page's annotations in two parallel places. One is the page dictionary's Annots array,
 * which is what the document stores; the other is an in-memory AnnotationList of entries that
 * build Annotation2 objects on first access. The constructor fills the list from the existing
 * array, and add, addAnnotation, removeAnnotation and delete each update both. Access is 1-based
 * through get and getAt, and enumeration goes through AnnotationIterator, which works on a
 * snapshot. Indexed reads and iteration are checked against DocumentGuard limits for the owning
 * document.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.exceptions.ProcessingException;
import com.belvovio.watermark.internal.pdf.internal.collections.PdfCollection;
import com.belvovio.watermark.internal.pdf.internal.collections.PdfIterator;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;
import com.belvovio.watermark.internal.pdf.internal.support.InternalHelper;

import java.util.Iterator;

// Represents the collection of annotations that included in a specific page.
public final class Slot implements PdfCollection {
    /**
     * Lock object exposed through getSyncRoot; no code in this class locks on it.
     */
    private Object syncRoot = new Object();

    @Override
    public Object getSyncRoot() {
        return this.syncRoot;
    }

    private Page page;
    /**
     * In-memory counterpart of the Annots array; size() and indexed access read this list, not the
     * array.
     */
    private AnnotationList annotationList = new AnnotationList();
    PageObject pageObject;

    @Override
    public int size() {
        return annotationList.size();
    }

    // Initialized instance of Slot.
    public Slot(Page page) {
        pageObject = page.pageObject;
        this.page = page;
        // Array items that do not resolve to a dictionary are skipped, so size() can be smaller
        // than the Annots array count.
        if (page.pageObject.getPageDictionary().getAnnots() != null) {
            for (PdfEntry annotation : (Iterable<PdfEntry>) pageObject.getPageDictionary().getAnnots()) {
                if (annotation.toDictionary() != null) {
                    // Only the dictionary is stored here; the Annotation2 object is built lazily
                    // by AnnotationEntry.
                    annotationList.addItem(new AnnotationEntry(InternalHelper.createSource(annotation, pageObject), page));
                }
            }
        }
    }

    // Creates the page's annotations array if it is missing.
    void ensureAnnotationsArray() {
        // Called before any write so that getAnnots() is non-null afterwards; an existing array is
        // kept.
        if (pageObject.getPageDictionary().getAnnots() == null) {
            pageObject.getPageDictionary().setAnnots(
                    new PdfArrayImpl(pageObject));
        }
    }

    // Adds the specified annotation to the Page and optionally rotates it according to page rotation.
    public void add(Annotation2 annotation, boolean rotate) {
        // The rectangle is transformed only when rotation is requested and the page is actually
        // rotated; with a rotation of 0 it is stored unchanged.
        if (rotate && page.getRotate() != 0) {
            annotation.setRect(page.getRotationMatrix().transformRect(annotation.getRect()));
        }

        addAnnotation(annotation);
    }

    // The same as addAnnotation: the rectangle is stored as given, as add with rotate false.
    public void add(Annotation2 annotation) {
        addAnnotation(annotation);
    }

    // Adds an annotation to the collection.
    public void addAnnotation(Annotation2 annotation) {
        // Widgets are rejected before anything is written, so a refused call leaves both the array
        // and the list untouched.
        if (annotation instanceof WidgetAnnotation) {
            throw new ArgumentException(
                    "Widgets can't be added directly into page annotation collection. Use page Form property.");
        }

        ensureAnnotationsArray();
        // The same dictionary goes into the Annots array and into a new entry. The entry keeps
        // only the dictionary, so later reads create an Annotation2 from it rather than holding
        // the object passed in.
        pageObject.getPageDictionary().getAnnots().add(annotation.getAnnotation());
        annotationList.addItem(new AnnotationEntry(annotation.getAnnotation(), page));
    }

    // Removes all annotations from the collection.
    public void delete() {
        // Each pass prepares the annotation at position 1 for removal, clears its image preview if
        // it is an ImageAnnotation, and then drops the first array element until the array is
        // empty; the list is cleared only after the loop.
        if (pageObject.getPageDictionary().getAnnots() != null) {
            while (pageObject.getPageDictionary().getAnnots().count() > 0) {
                getAnnotationAt(1).prepareForRemoval();
                if (TypeHelper.isInstance(getAnnotationAt(1), ImageAnnotation.class)) {
                    TypeHelper.cast(getAnnotationAt(1), ImageAnnotation.class).clearImagePreview();
                }

                pageObject.getPageDictionary().getAnnots().removeAt(0);
            }
        }

        annotationList.clear();
    }

    private Annotation2 getAnnotationAt(int index) {
        // Positions are 1-based. With 3 annotations, indexes 1 to 3 are valid and index 3 reads
        // list item 2, while 0 or 4 throws IndexOutOfRangeException.
        if (index <= 0 || index > size()) {
            throw new IndexOutOfRangeException(
                    "Invalid index: index should be in the range [1..n] where n equals to the annotations count.");
        }

        // The limit check runs after the range check and before the annotation is created.
        DocumentGuard.enforceLimit((PdfDocument2) page.document, index);
        return annotationList.get_Item(index - 1).getAnnotation();
    }

    //  Returns an annotation at the specified index.
    /** The same as get: the annotation at the 1-based position. */
    public Annotation2 getAt(int index) {
        return get(index);
    }

    public Annotation2 get(int anIndex) {
        return getAnnotationAt(anIndex);
    }

    //  Removes a specified annotation from the collection
    public void removeAnnotation(Annotation2 annotation) {
        // The list entry is found by object number, and then the first Annots element with the
        // same object number is removed; if none matches, only the list changes. The Annots array
        // must exist, since its count is read without a check.
        annotationList.remove(annotation);

        int index = -1;
        for (int i = 0; i < pageObject.getPageDictionary().getAnnots().count(); i++) {
            if (pageObject.getPageDictionary().getAnnots().get(i).getDictionary().getObjectNumber() ==
                    annotation.getAnnotation().getObjectNumber()) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            pageObject.getPageDictionary().getAnnots().removeAt(index);
        }
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    @Override
    public void copyTo(SystemArray Array, int index) {
        // The backing array must be exactly Object[] or Annotation2[]; arrays of any more specific
        // annotation type are refused.
        if (Array.getValue().getClass() != Object[].class &&
                Array.getValue().getClass() != Annotation2[].class) {
            throw new ArgumentException("Array can be only Object[] or Annotation[].");
        }

        // One annotation is written per slot, from index upward, using this collection's iterator,
        // so the same limit checks as in enumeration apply; the target needs room for size() items
        // starting at index.
        for (Object item : this) {
            Array.setValueAt((Annotation2) item, index++);
        }

        DocumentGuard.copyAnnotations((PdfDocument2) page.document, Array);
    }

    /** The same as createIterator. */
    public PdfIterator getEnumerator() {
        return createIterator();
    }

    @Override
    public PdfIterator createIterator() {
        // Each call builds a new iterator over a snapshot of the current list, so later changes to
        // the collection do not affect it.
        return new AnnotationIterator(annotationList, this.page);
    }

    private static class AnnotationIterator implements PdfIterator {
        /**
         * Annotations are created in the constructor, so iteration itself does not build them
         * lazily.
         */
        private final GenericList<Annotation2> annotations;
        private int index = -1;
        private Page page;

        public AnnotationIterator(GenericList<AnnotationEntry> annotationEntries, Page page) {
            annotations = new GenericList<Annotation2>();

            Iterator iterator = annotationEntries.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    AnnotationEntry entry = (AnnotationEntry) iterator.next();
                    try {
                        annotations.addItem(entry.getAnnotation());
                    } catch (RuntimeException exception) {
                        // When editing is allowed on the page, an annotation that fails to build
                        // is left out of the snapshot; otherwise the failure is rethrown.
                        if (!page.isEditingAllowed()) {
                            throw exception;
                        }
                    }
                }
            } finally {
                // The enumerator is disposed whenever it supports disposal, even when the rethrow
                // above ends the loop.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            this.page = page;
        }

        @Override
        public boolean hasNext() {
            // hasNext must be called before each next. It checks the 1-based position of the
            // upcoming item (index + 2) against the limit and only then advances index; starting
            // from -1, the first call checks position 1 and moves index to 0.
            if (DocumentGuard.checkLimit((PdfDocument2) this.page.document, index + 2)) {
                throw new ProcessingException(InternalHelper.getTrialMessage());
            }

            return ++index < annotations.size();
        }

        @Override
        public void reset() {
            index = -1;
        }

        @Override
        public Object next() {
            // index + 1 is the 1-based position of the item that hasNext just moved to; calling
            // next before hasNext reads index -1.
            DocumentGuard.enforceLimit((PdfDocument2) page.document, index + 1);
            return annotations.get_Item(index);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private static class AnnotationEntry {
        private PdfDictionary source;
        private Annotation2 annotation;
        private Page page;

        public Annotation2 getAnnotation() {
            // The Annotation2 is created from the stored dictionary on first access and cached, so
            // later calls return the same object.
            if (annotation == null) {
                annotation = Annotation2.create(source, page);
            }

            return annotation;
        }

        public PdfDictionary getSource() {
            return source;
        }

        public AnnotationEntry(PdfDictionary source, Page page) {
            this.source = source;
            this.page = page;
        }
    }

    private static class AnnotationList extends GenericList<AnnotationEntry> {
        public int indexOf(Annotation2 item) {
            int index = -1;
            for (int i = 0; i < size(); i++) {
                // Matching uses the PDF object number rather than object identity, so a different
                // Annotation2 with the same object number is still found.
                if (get_Item(i).getSource().getObjectNumber() ==
                        item.getAnnotation().getObjectNumber()) {
                    index = i;
                    break;
                }
            }

            return index;
        }

        public boolean remove(Annotation2 item) {
            int num = this.indexOf(item);
            // Only the first matching entry is removed, and the return value reports whether one
            // was found.
            if (num != -1) {
                this.removeAt(num);
            }

            return num != -1;
        }
    }
}

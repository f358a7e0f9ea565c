/*
 * Loads the form fields of a document's AcroForm into the base collection's items once, at
 * construction. It hands them out through FieldIterator, which checks each element's 1-based
 * position against the document's trial limit via PdfDocument.enforceTrialLimit. iterator()
 * returns that same iterator, so enhanced for loops also pass through the checks. size simply
 * reports the base collection's count.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.util.RandomNumbers;
import com.belvovio.watermark.internal.pdf.internal.maps.EntryMap;
import com.belvovio.watermark.internal.pdf.internal.forms.FormFields;
import com.belvovio.watermark.internal.pdf.internal.collections.BaseCollection;
import com.belvovio.watermark.internal.pdf.internal.collections.Entry;
import com.belvovio.watermark.internal.pdf.internal.collections.EntryCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.collections.ResettableIterator;

import java.util.Iterator;

/**
 * Represents a collection of form fields
 */
public final class FieldCollection extends BaseCollection {
    private final PdfCore acroForm;

    FieldCollection(Annotation acroForm) {
        this.acroForm = acroForm.getPdfCore();
        loadFields();
    }

    private void loadFields() {
        EntryMap collection = new EntryMap();

        // Items are cleared first so that loading again replaces the fields instead of appending
        // to them.
        getItems().clear();
        if (this.acroForm != null) {
            // A missing core, root, page tree, AcroForm or field list leaves the map empty, which
            // gives an empty collection rather than an error.
            if (this.acroForm.getRoot() == null || this.acroForm.getRoot().getPageTree(false) == null ||
                    this.acroForm.getRoot().getAcroForm() == null || this.acroForm.getRoot().getAcroForm().getFields() == null) {
                collection = new EntryMap();
            } else {
                FormFields f = null;
                // Parsing runs only when the fields have references or nodes.
                if ((f = this.acroForm.getRoot().getAcroForm().getFields()) != null && (f.getFieldRefs() != null || f.getFieldNodes() != null)) {
                    collection = RandomNumbers.parseFields(f, new EntryMap());
                } else {
                    collection = new EntryMap();
                }
            }
        }

        for (Entry kv : (EntryCollection<Entry>) collection.getEntries()) {
            this.getItems().add(kv);
        }
    }

    @Override
    public ResettableIterator createIterator() {
        return new FieldIterator(this, this.getItems());
    }

    static class FieldIterator implements ResettableIterator {

        private final ItemList source;
        private ResettableIterator current;
        private boolean started = false;
        private int index;
        private FieldCollection owner;

        public FieldIterator(FieldCollection owner, ItemList source) {
            this.source = source;
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            // The first call only opens the source iterator. Each later call checks position
            // index+1 against the trial limit and then advances index. Calling hasNext more than
            // once per element therefore moves the checked position on.
            if (!started) {
                if (source == null) {
                    return false;
                } else {
                    current = source.createIterator();
                    started = true;
                }
            } else {
                PdfDocument.enforceTrialLimit(owner.acroForm.getRoot(), index + 1);
                this.index++;
            }

            return current.hasNext();
        }

        @Override
        public void reset() {
            this.started = false;
            this.index = 0;
            this.current.reset();
        }

        @Override
        public Object next() {
            // Checks without advancing: after the first hasNext, index is 0 and next checks 1;
            // after the second, index is 1 and next checks 2. So the k-th element is checked at
            // position k.
            PdfDocument.enforceTrialLimit(owner.acroForm.getRoot(), index + 1);
            return current.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int size() {
        return super.size();
    }

    @Override
    public Iterator iterator() {
        // Returning createIterator makes enhanced for loops go through FieldIterator and its limit
        // checks.
        return createIterator();
    }
}

package com.belvovio.watermark.internal.pdf.internal.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;

/**
 * The indirect objects of a document (ISO 32000-1, 7.3.10), by object number.
 */
public class IndirectObjects {
    private final PdfStructure structure;

    public IndirectObjects(PdfStructure structure) {
        this.structure = structure;
    }

    /**
     * The number a new object takes: one more than the greatest held (object 0 is the head of
     * the free list, 7.5.4).
     */
    public int getSize() {
        return structure.nextObjectNumber();
    }

    /** The same as getSize: the number the next object takes. */
    public int getNextNumber() {
        return getSize();
    }

    /** The same as getSize: the number the next object takes. */
    public int nextObjectNumber() {
        return getSize();
    }

    /** The same as getSize: the entries of the cross-reference table, object 0 included. */
    public int getCount() {
        return getSize();
    }

    /**
     * Takes the indirect object out of the document.
     */
    public void remove(AnnotationSource item) {
        if (item != null) {
            structure.removeObject(item.getObjectNumber());
        }
    }

    /** The same as getSize: the number the next object takes. */
    public int getNextObjectNumber() {
        return getSize();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.xref;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;

/**
 * The indirect objects of a document as a check walks them (ISO 32000-1, 7.5.4): their
 * identifiers, each object by identifier, and the next free object number. While locked, the
 * identifiers are the ones held when the lock was taken.
 */
public class PdfObjectKey {
    private final PdfStructure structure;
    private List<PdfObjectId> lockedEntries;

    public PdfObjectKey(PdfStructure structure) {
        this.structure = structure;
    }

    public void setLocked(boolean value) {
        lockedEntries = value ? collect() : null;
    }

    /** The identifiers of the objects, in object number order. */
    public Iterable<PdfObjectId> getEntries() {
        return lockedEntries != null ? lockedEntries : collect();
    }

    /** The object of that number and generation, or null when the document holds none. */
    public AnnotationSource getObject(int number, int generation) {
        PdfEntry entry = structure.getObject(number);
        if (entry == null) {
            return null;
        }
        PdfIndirectReference reference = entry.getReference();
        return reference == null || reference.getGeneration() == generation ? entry : null;
    }

    /**
     * Makes the object an indirect object of the document, under the next free number, unless it
     * is one already.
     */
    public void add(AnnotationSource object) {
        PdfEntry entry = object.toEntry();
        if (entry != null && entry.getReference() == null) {
            structure.register(entry);
        }
    }

    /**
     * The objects the document holds in object streams (ISO 32000-1, 7.5.7): none, as the
     * document holds each object on its own and writes it so.
     */
    public Iterable<PdfObjectId> getObjectIds() {
        return new ArrayList<PdfObjectId>();
    }

    /** Takes the object of that identifier out of the document's objects. */
    public void remove(PdfObjectId id) {
        AnnotationSource object = getObject(id.getNumber(), id.getGeneration());
        if (object != null) {
            structure.removeObject(id.getNumber());
        }
    }

    /** The next free object number. */
    public int getNumber() {
        return structure.nextObjectNumber();
    }

    private List<PdfObjectId> collect() {
        List<PdfObjectId> ids = new ArrayList<PdfObjectId>();
        for (Integer number : structure.getObjectIds()) {
            PdfEntry entry = structure.getObject(number.intValue());
            PdfIndirectReference reference = entry == null ? null : entry.getReference();
            ids.add(new PdfObjectId(number.intValue(), reference == null ? 0 : reference.getGeneration()));
        }
        return ids;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * A font resource over its font dictionary. Marking it changed while updates are suspended takes
 * effect when they resume.
 */
public class FontResourceImpl implements FontResource {
    private final PdfDictionary dictionary;
    private boolean dirty;
    private boolean pendingDirty;
    private int suspended;

    public FontResourceImpl(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public PdfDictionary getDictionary() {
        return dictionary;
    }

    @Override
    public void setDirty(boolean value) {
        if (suspended > 0) {
            pendingDirty = value;
        } else {
            dirty = value;
        }
    }

    /** Whether the font has been changed and is to be written again. */
    public boolean isDirty() {
        return dirty;
    }

    public void suspendUpdates() {
        if (suspended++ == 0) {
            pendingDirty = dirty;
        }
    }

    public void resumeUpdates() {
        if (suspended > 0 && --suspended == 0) {
            dirty = pendingDirty;
        }
    }
}

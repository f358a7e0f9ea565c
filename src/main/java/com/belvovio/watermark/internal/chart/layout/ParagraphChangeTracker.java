/*
 * Keeps a dirty flag and a stored run-format value for one paragraph. Only a real change of the
 * flag counts as a change: it raises a counter and, when the paragraph is a VersionedElement,
 * invalidates that element's lazy value so it is rebuilt.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RunProperties;
import com.belvovio.watermark.internal.util.TypeUtils;

class ParagraphChangeTracker extends GlyphTableBase {
    private boolean dirty;

    private RunProperties formatState;

    private long changeCount;

    private ParagraphBase paragraph;

    public ParagraphChangeTracker(ParagraphBase paragraph) {
        this.paragraph = paragraph;
    }

    public final boolean getDirty() {
        return dirty;
    }

    public final void setDirty(boolean value) {
        // Setting the value it already has does nothing, so false, true, true gives a change count
        // of 1 and invalidates only once.
        if (CoreUtils.objectEquals(dirty, value) == false) {
            dirty = value;
            notifyChanged();
        }
    }

    public final RunProperties getFormatState() {
        return formatState;
    }

    public final void setFormatState(RunProperties value) {
        formatState = value;
    }

    private void notifyChanged() {
        // The counter only grows. Callers can compare two readings of getChangeCount to see
        // whether the flag has changed in between.
        changeCount++;
        if (TypeUtils.isInstanceOf(paragraph, VersionedElement.class)) {
            ((VersionedElement) paragraph).getLazy().invalidate();
        }
    }

    final long getChangeCount() {
        return changeCount;
    }
}

package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.Attachment;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * An area that holds areas (a block, or an inline area with content), with the shift of its
 * baseline in millipoints.
 */
public class Dictionary extends Element {
    public final GenericList<Attachment> children = new GenericList<Attachment>();
    private int baselineShift;

    /**
     * The areas it holds, in order (the same list as children).
     */
    public GenericList<Attachment> getContent() {
        return this.children;
    }

    public int getBaselineShift() {
        return this.baselineShift;
    }

    public void setBaselineShift(int baselineShift) {
        this.baselineShift = baselineShift;
    }
}

package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

import com.belvovio.watermark.internal.core.engine.pdf.internal.inlines.Attachment;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A node of the area tree that holds the areas of its content.
 */
public class ContentNode extends Element {
    private final GenericList<Attachment> areas = new GenericList<Attachment>();

    public GenericList<Attachment> getAreas() {
        return this.areas;
    }
}

package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A node of the area tree with child nodes.
 */
public class ParentNode extends Element {
    private final GenericList<Element> childNodes = new GenericList<Element>();

    public GenericList<Element> getChildNodes() {
        return this.childNodes;
    }
}

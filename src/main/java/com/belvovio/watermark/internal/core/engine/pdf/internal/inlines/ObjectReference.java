package com.belvovio.watermark.internal.core.engine.pdf.internal.inlines;

import com.belvovio.watermark.internal.core.engine.pdf.internal.areas.RootNode;

/**
 * A reference to the area tree of an object.
 */
public class ObjectReference {
    private final RootNode root;

    public ObjectReference(RootNode root) {
        this.root = root;
    }

    public RootNode getRoot() {
        return this.root;
    }
}

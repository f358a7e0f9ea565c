package com.belvovio.watermark.internal.core.api.imaging.impl.scene;

import com.belvovio.watermark.internal.c.a.i.t.paths.PathSegment;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;

/** A drawing: a page of the scene of a size, its parts in drawing order. */
public class Drawing extends Container2 {
    public Drawing(float width, float height) {
        super(width, height);
    }

    /** The part at the index. */
    public PathSegment getChild(int index) {
        return get(index);
    }
}

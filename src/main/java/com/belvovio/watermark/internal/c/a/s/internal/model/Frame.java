package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.ContainerNode;

/**
 * A frame of a page: content placed in a box of its own, drawn with its children.
 */
public class Frame extends ContainerNode {

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visitFrame(this);
        acceptChildren(visitor);
    }
}

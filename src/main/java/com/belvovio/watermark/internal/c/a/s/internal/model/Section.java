package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.ContainerNode;

/**
 * A part of a page's content, drawn in order with its children.
 */
public class Section extends ContainerNode {

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visitSection(this);
        acceptChildren(visitor);
    }
}

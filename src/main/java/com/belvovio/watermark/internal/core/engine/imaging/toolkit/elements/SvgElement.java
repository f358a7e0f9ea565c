/*
 * Creates an SVG element node whose index is the number of children its parent holds when it is
 * built, or 0 without a parent.
 */
package com.belvovio.watermark.internal.core.engine.imaging.toolkit.elements;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;

/**
 * An SVG element node, placed after its parent's other children.
 */
public class SvgElement extends StyleNode {
    public SvgElement(String prefix, String name, AttributeMap attributes, StyleNode parent) {
        // The superclass takes the name before the prefix, the reverse of this constructor's
        // order.
        super(name, prefix, attributes, parent, parent == null ? 0 : parent.children.size());
    }
}

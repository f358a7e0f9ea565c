package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationOfElement;

import java.util.Iterator;

/**
 * The points a layout node presents (dgm:presOf, ECMA-376 Part 1, 21.4.2.20): the data model points
 * its path selects from the point the layout stands on, whose text and shape properties the node's
 * shape shows. Without an axis the node presents no point.
 */
class PresOfRule extends LayoutRule {
    private final NodePath path;

    PresOfRule(PresentationOfElement definition) {
        this.path = new NodePath(definition);
    }

    /** The node takes the points selected, in order. */
    @Override
    void applyRule(LayoutNode node, MathNode root) {
        Iterator<MathNode> points = root.select(path, true).iterator();
        while (points.hasNext()) {
            MathNode point = points.next();
            if (!node.getShapes().containsItem(point))
                node.getShapes().addItem(point);
        }
    }
}

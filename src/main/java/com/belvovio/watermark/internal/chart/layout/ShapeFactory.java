/*
 * Builds DrawingSheet shapes from a source part through ShapeBuilder. The new sheet is then either
 * recorded under the document's shape node id or named in the document's output stream with an
 * index taken from a registry.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PartBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeNode;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class ShapeFactory {
    /**
     * Builds the sheet before registering it, so the registered sheet is already filled;
     * registration is skipped when the document has no shape node.
     */
    public static DrawingShape createShape(ParentLayout parent, PartBase source, ShapeContext context) {
        DrawingSheet shape = parent.createSheet();

        ShapeBuilder.build(shape, source, context);

        ShapeNode id = source.getRoot().getDocument().getShapeNode();
        if (id != null) {
            context.registerIdShape(id.getId(), shape);
        }

        return shape;
    }

    public static void assignShapeName(DrawingSheet part, PartBase root, ShapeIdRegistry registry) {
        ShapeBuilder.build(part, root, registry.getPresentation());
        // The registry index is formatted with the D4 pattern after the _x0000_s prefix, so index
        // 7 is written as _x0000_s0007.
        root.getRoot().getDocument().writer.getStream().write(StringHelper.format("_x0000_s{0:D4}", registry.assignShapeIndex(part)));
    }
}

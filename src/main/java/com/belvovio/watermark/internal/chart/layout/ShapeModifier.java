package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AdjustmentElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramShape;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeTypeCodec;

/**
 * The shape of a layout node (dgm:shape, ECMA-376 Part 1, 21.4.2.26): its preset type (@type, a
 * DrawingML preset, or none or conn, which give the node no preset), turn (@rot, degrees), place
 * in the stacking order (@zOrderOff), whether its geometry is hidden (@hideGeom) and its
 * adjustments (dgm:adjLst). Applied to a layout node, the node's drawn shape takes them.
 */
class ShapeModifier extends LayoutRule {
    private final DiagramShape definition;

    ShapeModifier(DiagramShape definition) {
        this.definition = definition;
    }

    @Override
    void applyRule(LayoutNode node, MathNode root) {
        node.getStyle().updateFrom(getBuilder().getOwner(), this);
    }

    /** The offset in the stacking order (@zOrderOff). */
    int getZOrder() {
        return definition.getZOrderOffset();
    }

    /** The turn in degrees (@rot). */
    double getRotation() {
        return definition.getRotation();
    }

    /** Whether the shape is drawn: its geometry is not hidden (@hideGeom). */
    boolean isVisible() {
        return !definition.isHideGeometry();
    }

    /** Whether the type names no DrawingML preset (none, conn or empty). */
    boolean isCustom() {
        return !ShapeTypeCodec.contains(definition.getType());
    }

    /**
     * The preset as the shapes number their types (ST_ShapeType in the schema's order from 1: line
     * 1, rect 5, ellipse 35...); -1 where the type names none.
     */
    int getShapeType() {
        return isCustom() ? -1 : ShapeTypeCodec.parse(definition.getType());
    }

    /** The adjustments (dgm:adjLst), null where the shape has none. */
    AdjustmentElement[] getAdjustments() {
        return definition.getAdjustList() != null ? definition.getAdjustList().getAdjustmentArray() : null;
    }
}

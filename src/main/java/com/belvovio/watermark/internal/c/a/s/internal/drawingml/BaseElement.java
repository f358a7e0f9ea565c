package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Picture (pic): non-visual properties, the blip fill, shape properties and an optional style.
 */
public abstract class BaseElement extends XmlElementBase {
    public abstract NonVisualPropsBase2 getNonVisualProps();

    /** The non-visual properties (= getNonVisualProps), as the shape converter names them. */
    public final NonVisualPropsBase2 getNonVisual() {
        return getNonVisualProps();
    }

    public abstract BlipFillElement getBlipFill();

    public abstract ShapeProperties getShapeProps();

    public abstract ShapeStyleRefs getStyle();

    public abstract ShapeStyleRefs.Factory getStyleAdder();
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Non-visual properties of a shape (nvSpPr): the cNvPr and cNvSpPr that every form holds.
 */
public abstract class NonVisualBase extends XmlElementBase {
    public abstract NonVisualDrawingProps getCNvPr();

    public abstract NonVisualShapeDrawingProps getCNvSpPr();
}

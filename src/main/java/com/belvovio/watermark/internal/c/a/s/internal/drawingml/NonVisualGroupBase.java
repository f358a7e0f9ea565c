package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Non-visual properties of a group shape (nvGrpSpPr): the cNvPr and cNvGrpSpPr that every form
 * holds. The PresentationML form also holds nvPr.
 */
public abstract class NonVisualGroupBase extends XmlElementBase {
    public abstract NonVisualDrawingProps getCNvPr();

    public abstract NonVisualGroupDrawingProps getCNvGrpSpPr();
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Non-visual properties of a graphic frame (nvGraphicFramePr): the cNvPr and cNvGraphicFramePr
 * that every form holds.
 */
public abstract class NonVisualPropsBase extends XmlElementBase {
    public abstract NonVisualDrawingProps getCNvPr();

    public abstract NonVisualFrameProps getCNvGraphicFramePr();
}

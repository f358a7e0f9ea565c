package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Non-visual properties of a picture (nvPicPr): the cNvPr and cNvPicPr that every form holds.
 */
public abstract class NonVisualPropsBase2 extends XmlElementBase {
    public abstract NonVisualDrawingProps getCNvPr();

    public abstract PicturePropsElement getCNvPicPr();
}

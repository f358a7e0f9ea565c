package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Non-visual properties of a picture (nvPicPr): the cNvPr and cNvPicPr that every form holds.
 */
public abstract class NonVisualPropsBase2 extends XmlElementBase {
    public abstract NonVisualDrawingProps getCNvPr();

    public abstract PicturePropsElement getCNvPicPr();

    /**
     * The application non-visual properties (p:nvPr: placeholder, media, extensions), or null for
     * a form that has none.
     */
    public abstract NonVisualDrawingPropsParser getNvPr();

    /**
     * Same as getNvPr.
     */
    public final NonVisualDrawingPropsParser getApplicationProps() {
        return getNvPr();
    }
}

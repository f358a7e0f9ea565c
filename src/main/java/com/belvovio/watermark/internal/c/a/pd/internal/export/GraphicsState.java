package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;

/**
 * The render state of a CAD drawing being exported: the drawing, the mode it is rendered in (0 for
 * a drawing written page by page, 1 for a drawing rasterized or embedded as pictures, as the
 * exporters make it), the space it is seen in (its viewports) and the scale of the block being
 * drawn (1 for the entities of the drawing itself).
 */
public class GraphicsState {
    private final PdfInfoSet pdfInfo;
    private final int mode;
    private final ViewportSpace space;
    private float blockScale = 1f;
    private ResourceSet resources;

    public GraphicsState(PdfInfoSet pdfInfo, int mode) {
        this.pdfInfo = pdfInfo;
        this.mode = mode;
        this.space = new ViewportSpace(pdfInfo.getVports());
    }

    public PdfInfoSet getPdfInfo() {
        return pdfInfo;
    }

    public int getMode() {
        return mode;
    }

    public ViewportSpace getSpace() {
        return space;
    }

    public float getBlockScale() {
        return blockScale;
    }

    /** What the drawing's pages are drawn from (made once). */
    public ResourceSet getResources() {
        if (resources == null) {
            resources = new ResourceSet(pdfInfo);
        }
        return resources;
    }
}

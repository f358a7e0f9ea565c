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
    private com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas page;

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

    /**
     * The indexes of the pages the drawing is written as at the page size: its model space only,
     * index 0 (the paper-space layouts, with their viewports, are not drawn yet).
     */
    public int[] getPageIndexes(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize pageSize) {
        return new int[] {0};
    }

    /**
     * Draws the page of the index (one of getPageIndexes) at the page size (in points), for
     * getPage: the model space's entities fitted into the page by a {@link LayoutPainter}.
     */
    public void setPage(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize pageSize, int pageIndex) {
        if (pageIndex != 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("pageIndex",
                    "Only the model space (page 0) is drawn.");
        }
        page = new LayoutPainter(pdfInfo, getResources().getDefaultEntities()).paint(pageSize);
    }

    /** The page setPage drew last; null before. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas getPage() {
        return page;
    }

    /** What the drawing's pages are drawn from (made once). */
    public ResourceSet getResources() {
        if (resources == null) {
            resources = new ResourceSet(pdfInfo);
        }
        return resources;
    }
}

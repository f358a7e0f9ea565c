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
     * The indexes of the pages the drawing is written as at the page size: its model space, index
     * 0; where it has entities of paper space, its paper space (the active layout), index 1; and
     * from 2 the other layouts whose blocks hold entities, in their tab order.
     */
    public int[] getPageIndexes(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize pageSize) {
        int[] indexes = new int[layoutBlocks().size() + 2];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
        if (!LayoutPainter.hasPaperSpace(getResources().getDefaultEntities())) {
            // no active paper space: the model, then the layouts' blocks (from 2)
            int[] others = new int[indexes.length - 1];
            others[0] = 0;
            for (int i = 1; i < others.length; i++) {
                others[i] = i + 1;
            }
            return others;
        }
        return indexes;
    }

    // The paper-space layouts other than the active one, in their tab order (LAYOUT group 71):
    // those whose blocks hold entities (PageEntries).
    private java.util.List<PageEntries.PageEntry> layoutBlocks() {
        if (layouts == null) {
            layouts = new java.util.ArrayList<PageEntries.PageEntry>();
            PageEntries.EntryIndex index = PageEntries.buildIndex(this);
            if (index != null) {
                for (Object item : index.entries.getValues()) {
                    PageEntries.PageEntry entry = (PageEntries.PageEntry) item;
                    if (!entry.model && !entry.lacksResources && entry.streams != null && entry.streams.length > 0) {
                        layouts.add(entry);
                    }
                }
                java.util.Collections.sort(layouts, new java.util.Comparator<PageEntries.PageEntry>() {
                    public int compare(PageEntries.PageEntry a, PageEntries.PageEntry b) {
                        return Double.compare(LayoutPainter.value(a.pageNode, 71, 0), LayoutPainter.value(b.pageNode, 71, 0));
                    }
                });
            }
        }
        return layouts;
    }

    private java.util.List<PageEntries.PageEntry> layouts;

    /**
     * Draws the page of the index (one of getPageIndexes) at the page size (in points), for
     * getPage: the model space's entities (0), the paper space's with its viewports (1) or a
     * layout block's (2 on), fitted into the page by a {@link LayoutPainter}.
     */
    public void setPage(com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize pageSize, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= layoutBlocks().size() + 2) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("pageIndex",
                    "No such page: 0 is the model space, 1 the paper space, 2 on the other layouts.");
        }
        if (pageIndex < 2) {
            page = new LayoutPainter(pdfInfo, getResources().getDefaultEntities(), pageIndex == 1).paint(pageSize);
        } else {
            page = LayoutPainter.forLayoutBlock(pdfInfo, layoutBlocks().get(pageIndex - 2).streams,
                    getResources().getDefaultEntities()).paint(pageSize);
        }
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

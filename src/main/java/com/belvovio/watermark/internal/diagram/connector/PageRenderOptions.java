package com.belvovio.watermark.internal.diagram.connector;

/**
 * The options of rendering one page: besides those of any rendering, the size the page is
 * fitted to (none for its own size) and the shapes drawn in place of the page's own (none for
 * all of them).
 */
class PageRenderOptions extends RenderOptions {
    private final PageSize pageSize;
    private final ShapeCollection shapes;

    PageRenderOptions(int format, float resolution, String defaultFont, PageSize pageSize, ShapeCollection shapes) {
        super(format, resolution, defaultFont);
        this.pageSize = pageSize;
        this.shapes = shapes;
    }

    PageSize getPageSize() {
        return pageSize;
    }

    ShapeCollection getShapes() {
        return shapes;
    }
}

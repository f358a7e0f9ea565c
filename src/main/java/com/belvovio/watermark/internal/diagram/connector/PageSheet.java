package com.belvovio.watermark.internal.diagram.connector;

/**
 * The sheet of a page: the properties of the page that owns it.
 */
class PageSheet {
    private final Page parent;

    PageSheet(Page parent) {
        this.parent = parent;
    }

    /**
     * The page this sheet belongs to.
     */
    Page getParent() {
        return parent;
    }
}

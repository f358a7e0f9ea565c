package com.belvovio.watermark.internal.diagram.connector;

/**
 * A page of a diagram, with the sheet that holds its properties.
 */
class Page {
    private final PageSheet pageSheet = new PageSheet(this);

    PageSheet getPageSheet() {
        return pageSheet;
    }
}

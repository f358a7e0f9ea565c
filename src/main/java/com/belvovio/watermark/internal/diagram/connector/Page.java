package com.belvovio.watermark.internal.diagram.connector;

/**
 * A page of a diagram, with the sheet that holds its properties.
 */
class Page {
    private final PageSheet pageSheet = new PageSheet(this);
    private final ShapeCollection shapes = new ShapeCollection(this);
    private final ConnectCollection connects = new ConnectCollection();

    PageSheet getPageSheet() {
        return pageSheet;
    }

    /**
     * The shapes of the page.
     */
    ShapeCollection getShapes() {
        return shapes;
    }

    ShapeCollection aBd() {
        return shapes;
    }

    /**
     * The page's Connect elements: which shape is glued to which.
     */
    ConnectCollection getConnects() {
        return connects;
    }
}

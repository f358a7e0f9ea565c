package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Page Properties section of a page sheet (MS-VSDX, the PageWidth, PageHeight, PageScale,
 * DrawingScale and the page offset cells): the page's size, its scales and the offset of its
 * drawing from its origin.
 */
class PageProps {
    private final StringEncoder pageWidth = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pageHeight = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pageScale = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder drawingScale = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pageOffsetX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder pageOffsetY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder visibility = new StringEncoder(0, Integer.MIN_VALUE);

    StringEncoder getPageWidth() {
        return pageWidth;
    }

    StringEncoder getPageHeight() {
        return pageHeight;
    }

    StringEncoder getPageScale() {
        return pageScale;
    }

    StringEncoder getDrawingScale() {
        return drawingScale;
    }

    StringEncoder getPageOffsetX() {
        return pageOffsetX;
    }

    StringEncoder getPageOffsetY() {
        return pageOffsetY;
    }

    /** PageScale (see getPageScale). */
    StringEncoder aCl() {
        return getPageScale();
    }

    /** DrawingScale (see getDrawingScale). */
    StringEncoder aCm() {
        return getDrawingScale();
    }

    /**
     * Whether the page shows (the UIVisibility cell of the Page Properties section), as the
     * exporters test it: 2 a hidden page, which they leave out unless hidden pages are asked for;
     * 0, a page shown, where the page sets nothing.
     */
    StringEncoder getVisibility() {
        return visibility;
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;

/**
 * Renders a page into a drawing that is already made: the page's elements, at the resolution
 * and with the default font given, are added after those the drawing holds (the page's own
 * drawing scale and fonts apply, as its rendering reads them).
 */
class PageRenderer {
    private final Page page;
    private final float resolution;
    private final String defaultFont;

    PageRenderer(Page page, float resolution, double scale, FontCollection fonts, String defaultFont) {
        this.page = page;
        this.resolution = resolution;
        this.defaultFont = defaultFont;
    }

    void render(PageDrawing drawing) throws Exception {
        DiagramPageRenderer renderer = new DiagramPageRenderer(page.getDocument(), new RenderOptions(0, resolution, defaultFont));
        PageDrawing content = renderer.renderPage(page);
        for (int i = 0; i < content.getElementCount(); i++) {
            drawing.addElement(content.getElement(i));
        }
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the page renderer does for the paragraphs of a page as a whole: a paragraph border that
 * runs on over the page's last lines is drawn when the page ends, since the next page draws its
 * lines afresh.
 */
public class ParagraphHelper {
    private com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer;

    public ParagraphHelper(com.belvovio.watermark.internal.rtf.writer.PageRenderer pageRenderer) {
        this.pageRenderer = pageRenderer;
    }

    /**
     * A page starts: nothing is pending yet.
     */
    void beginPage(PageElement page, CellStyleBuilder canvas) {
    }

    /**
     * A page ends: the borders still open on its body and header lines are drawn.
     */
    void endPage(PageElement page, CellStyleBuilder canvas) throws Exception {
        pageRenderer.getBodyTable().flush(canvas);
        pageRenderer.getHeaderTable().flush(canvas);
    }

    /**
     * Puts paragraph formatting read word by word (RTF \tx and its kind words) into the form the
     * paragraphs keep: the tab stops in order of position, one a position (the one read last for
     * it stands), and no tab stop list where none is set.
     */
    static void normalize(ParagraphProperties2 properties) {
        TabStopList tabs = properties.getTabStops();
        if (tabs == null) {
            return;
        }
        java.util.TreeMap<Integer, TabStop> byPosition = new java.util.TreeMap<Integer, TabStop>();
        for (int i = 0; i < tabs.getCount(); i++) {
            TabStop tab = tabs.getTabStopAt(i);
            byPosition.put(Integer.valueOf(tab.getPosition()), tab);
        }
        if (byPosition.isEmpty()) {
            properties.removeParaAttr(1140);
            return;
        }
        TabStopList ordered = new TabStopList();
        for (TabStop tab : byPosition.values()) {
            ordered.add(tab);
        }
        properties.setTabStops(ordered);
    }
}

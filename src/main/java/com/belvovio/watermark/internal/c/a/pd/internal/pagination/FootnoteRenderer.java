package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import java.awt.Rectangle;
import java.util.logging.Logger;

/**
 * What is told that a region's content overflows it (XSL-FO 1.1 7.21.2): by default, an overflow
 * that may be recovered from (shown or clipped) is logged as a warning, and one where overflow is
 * an error (error-if-overflow) fails the layout.
 */
public class FootnoteRenderer {
    private static final Logger LOG = Logger.getLogger(FootnoteRenderer.class.getName());

    /**
     * The content of the region (named regionName) of the page (numbered pageNumber) overflows by
     * amount millipoints; clip tells whether the overflow is clipped, canRecover whether the
     * layout goes on.
     */
    public void render(LayoutContainer area, String regionName, String pageNumber, int amount, boolean clip,
            boolean canRecover, Rectangle bounds) {
        String message = "The content of region " + regionName + " on page " + pageNumber + " overflows it by "
                + amount + " millipoints" + (clip ? " and is clipped" : "");
        if (!canRecover) {
            throw new IllegalStateException(message);
        }
        LOG.warning(message);
    }
}

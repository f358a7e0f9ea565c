package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * The names of the catalog's /PageLayout and /PageMode values (ISO 32000-1, 7.7.2, Table 28), in
 * the order of the specification, as names with their slash.
 */
final class CatalogNames {
    private static final String[] PAGE_LAYOUTS = {
        "/SinglePage", "/OneColumn", "/TwoColumnLeft", "/TwoColumnRight", "/TwoPageLeft", "/TwoPageRight"
    };
    private static final String[] PAGE_MODES = {
        "/UseNone", "/UseOutlines", "/UseThumbs", "/FullScreen", "/UseOC", "/UseAttachments"
    };

    private CatalogNames() {
    }

    static String getPageLayoutName(int pageLayout) {
        if (pageLayout < 0 || pageLayout >= PAGE_LAYOUTS.length) {
            throw new ArgumentOutOfRangeException("pageLayout");
        }
        return PAGE_LAYOUTS[pageLayout];
    }

    static String getPageModeName(int pageMode) {
        if (pageMode < 0 || pageMode >= PAGE_MODES.length) {
            throw new ArgumentOutOfRangeException("pageMode");
        }
        return PAGE_MODES[pageMode];
    }
}

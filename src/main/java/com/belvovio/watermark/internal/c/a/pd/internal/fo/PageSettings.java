package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.PageLayout;

/**
 * The pages a document is laid out on: the page layout whose pages (any, first, last, odd, even)
 * become the simple-page-masters of the layout-master-set (XSL-FO 1.1, 6.4.6-6.4.12).
 */
public class PageSettings {
    private PageLayout pageMasters;

    /** Settings with the initial page layout (one A4 page size). */
    public PageSettings() {
        this(new PageLayout());
    }

    public PageSettings(PageLayout pageMasters) {
        this.pageMasters = pageMasters;
    }

    public PageLayout getPageMasters() {
        return pageMasters;
    }

    public void setPageMasters(PageLayout value) {
        pageMasters = value;
    }
}

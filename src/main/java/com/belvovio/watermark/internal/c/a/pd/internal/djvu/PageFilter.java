package com.belvovio.watermark.internal.c.a.pd.internal.djvu;

import com.belvovio.watermark.internal.system.Predicate;

/**
 * The pages of a DjVu image to keep loaded: its active page.
 */
public class PageFilter extends Predicate<DjvuPage> {
    private final DjvuImage image;

    public PageFilter(DjvuImage image) {
        this.image = image;
    }

    @Override
    public boolean invoke(DjvuPage page) {
        return page == image.getActivePage();
    }
}

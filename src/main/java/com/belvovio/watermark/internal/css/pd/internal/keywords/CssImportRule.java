package com.belvovio.watermark.internal.css.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.css.Node2;

/**
 * An import rule (CSSOM, 6.4.5 interface CSSImportRule): the URL it imports, its media and the
 * style sheet imported.
 */
public class CssImportRule extends Node2 {
    private final String href;
    private final Object media;
    private final PageItemList styleSheet;

    public CssImportRule(String cssText, Node2 parentRule, PageItemList parentStyleSheet, String href, Object media, PageItemList styleSheet) {
        super(cssText, parentRule, parentStyleSheet);
        this.href = href;
        this.media = media;
        this.styleSheet = styleSheet;
    }

    @Override
    public short getType() {
        return 3;
    }

    public String getHref() {
        return href;
    }

    public Object getMedia() {
        return media;
    }

    public PageItemList getStyleSheet() {
        return styleSheet;
    }
}

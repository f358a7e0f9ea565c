package com.belvovio.watermark.internal.c.a.pd.internal.cssvalues;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * A URL value (CSS Values 4, 4.5; DOM Level 2 Style CSS_URI): the URL as its string value.
 */
public class UrlValue extends AttributeReference {
    public UrlValue(String url) {
        super(CSS_URI, 0, url);
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.html3;

/**
 * A paragraph element as scripts see it (DOM Level 2 HTML, HTMLParagraphElement).
 */
public interface IHtmlParagraphElement {
    String getAlign();

    void setAlign(String value);
}

package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * What holds a document's style sheets (CSSOM, 6.2 DocumentOrShadowRoot styleSheets).
 */
public interface Catalog {
    /** The style sheets of the document's style and link elements, in tree order. */
    java.util.List<PageItemList> getPages();
}

package com.belvovio.watermark.internal.c.a.pd.internal.stylefactory;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.style.StyleDeclaration;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.NodeCache;
import com.belvovio.watermark.internal.c.a.pd.internal.css.StyleSource;

/**
 * Joins the style service, style sheet service and style source contracts in one type. It adds
 * factories for rule lists and node collections, and lookups for style data.
 */
public interface StyleFactory extends StyleServiceProvider, StyleSource {

    PageItemList createStyleSheet(String text);

    PageItemList createFromElement(Node2 source);

    PageItemList loadStyleSheet(Node2 source, String text);

    NodeCollection createStyle(Node2 source, String text);

    NodeCollection computeStyle(Element2 source, String text);

    StyleDeclaration createComputedStyle(Element2 source);

    NodeCache createNodeCache(HtmlDocument2 source);

}

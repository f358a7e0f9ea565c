/*
 * Gathers the style service, style sheet service and style source roles into one interface. It
 * adds methods that take text, hrefs, nodes, elements or documents and return style lists,
 * declarations, style data, counts, caches or property codes. The only code is resolveStyle, which
 * depends on nothing else in the interface: it uses just the document's getDocumentElement and a
 * static attribute reader.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.stylefactory;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.services.StyleSheetService;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.style.StyleDeclaration;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.NodeCache;
import com.belvovio.watermark.internal.c.a.pd.internal.css.StyleSource;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleData;
import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.StyleEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.matching.Attributes;

import java.util.Map;

public interface StyleFactory extends StyleServiceProvider, StyleSheetService, StyleSource {

    PageItemList createStyleRule(String sheetHref, String sheetMedia);

    PageItemList createStyleSheet(String text);

    PageItemList createFromElement(Node2 source);

    PageItemList loadStyleSheet(Node2 source, String text);

    NodeCollection createStyle(Node2 source, String text);

    NodeCollection createLinkedNode(Element2 source, String href);

    NodeCollection computeStyle(Element2 source, String text);

    Attribute applyVisitorTo(Element2 source, String styleSheetHref, Attributes visitor);

    Attribute applyVisitor(Element2 source, Attributes visitor);

    int countMatches(HtmlDocument2 source, Attributes visitor);

    StyleData getNodeData(Element2 source);

    StyleData getSourceData(HtmlDocument2 source);

    StyleData wrapNode(Element2 child);

    Map<String, StyleEntry> getStyleSheets();

    int countNodesIn(Attributes visitor);

    boolean hasStyleSheet(String sheetHref);

    StyleDeclaration createComputedStyle(Element2 source);

    NodeCache createNodeCache(HtmlDocument2 source);

    /**
     * The code the style service gives a page margin property.
     */
    int getPropertyId(com.belvovio.watermark.internal.pdf.internal.properties.Attributes property);

    /**
     * The document's counter styles (CSS Counter Styles 3).
     */
    com.belvovio.watermark.internal.shaded.engine.pd.internal.counters.CounterStyles getCounterStyles();

    /**
     * The document-level value of a property: its computed value on the document element; null
     * where the document has none or the property is not set there.
     */
    default Attribute resolveStyle(HtmlDocument2 document, String property) {
        // A null document short-circuits to a null root, so no method is called on it.
        Element2 root = document == null ? null : document.getDocumentElement();
        // A document without a document element also yields null before the reader is reached.
        // Otherwise the lookup by property name is delegated to
        // AttributeReader.readOptionalAttribute on the root.
        return root == null ? null : com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readOptionalAttribute(root, property);
    }
}

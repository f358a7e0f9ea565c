package com.belvovio.watermark.internal.c.a.pd.internal.html2;

import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.StyleEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListStyleCatalog;
import com.belvovio.watermark.internal.c.a.pd.internal.matching.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;
import com.belvovio.watermark.internal.c.a.pd.internal.services.NodeSelector;
import com.belvovio.watermark.internal.c.a.pd.internal.services.TagLookupService;
import com.belvovio.watermark.internal.c.a.pd.internal.style.StyleDeclaration;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.NodeCache;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleLoader;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleData;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleHost;
import com.belvovio.watermark.internal.c.a.pd.internal.visitors.CssSelector;
import com.belvovio.watermark.internal.c.a.pd.internal.visitors.CssVisitor;
import com.belvovio.watermark.internal.c.a.pd.internal.visitors.SelectorFilter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssPageRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.counters.CounterStyle;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.counters.CounterStyles;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The style service of a loaded document: its style sheets (made from text, from a style
 * element, fetched for a link element), the computed style of its elements through the CSS
 * cascade, selector queries (DOM Standard 4.2.6, querySelector and querySelectorAll; Selectors
 * Level 3), the page margins of its @page rules (CSS Paged Media 3), its counter and list styles.
 * Its style sheets are read once the document is parsed (start).
 */
public class HtmlDocument implements StyleFactory, NodeSelector, TagLookupService, StyleLoader, StyleHost,
        com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleResolver {
    private static final String[] PAGE_SIDES = {"first", "left", "right"};

    private final ElementContext context;
    private final CssVisitor visitor;
    private final ListStyleCatalog listStyles = new ListStyleCatalog();
    private final Map<Node2, StyleData> styleData = new IdentityHashMap<Node2, StyleData>();
    private final CounterStyles counterStyles = new CounterStyles() {
        @Override
        public String format(String styleName, int value) {
            if (styleName != null && styleName.trim().equalsIgnoreCase("none")) {
                return "";
            }
            CounterStyle style = findCounterStyle(styleName);
            return style == null ? Integer.toString(value) : style.format(value);
        }
    };

    public HtmlDocument(ElementContext context, CssVisitor visitor) {
        this.context = context;
        this.visitor = visitor;
    }

    public ElementContext getContext() {
        return context;
    }

    public CssVisitor getVisitor() {
        return visitor;
    }

    /**
     * Registers itself as the context's style resolver (CSSOM getComputedStyle), then reads the
     * document's style sheets once the tasks queued before it (the parse) have run; without a
     * task queue, at once.
     */
    @Override
    public void start() {
        context.registerService(this, com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleResolver.class);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                visitor.invalidate();
                visitor.getAuthorSheets();
            }
        };
        if (context instanceof DocumentContext && ((DocumentContext) context).getObserverQueue() != null) {
            ((DocumentContext) context).getObserverQueue().enqueue(task);
        } else {
            task.run();
        }
    }

    private String getBaseUri() {
        HtmlDocument2 document = context.getDocument();
        return document == null ? null : document.getBaseUri();
    }

    /** The style sheet at sheetHref; empty where sheetMedia does not apply to the medium. */
    @Override
    public PageItemList createStyleRule(String sheetHref, String sheetMedia) {
        if (!visitor.matchesMedia(sheetMedia)) {
            return visitor.parseStyleSheet("");
        }
        return visitor.loadStyleSheet(getBaseUri(), sheetHref);
    }

    @Override
    public PageItemList createStyleSheet(String text) {
        return visitor.parseStyleSheet(text);
    }

    /** The style sheet of a style element's text. */
    @Override
    public PageItemList createFromElement(Node2 source) {
        return visitor.parseStyleSheet(source.getTextContent());
    }

    /** The style sheet a link element names, fetched against the element's base URL. */
    @Override
    public PageItemList loadStyleSheet(Node2 source, String text) {
        return visitor.loadStyleSheet(source.getBaseUri(), text);
    }

    /** The declarations of a style attribute. */
    @Override
    public NodeCollection createStyle(Node2 source, String text) {
        return new NodeCollection(text);
    }

    /** The declarations the style sheet at href gives the element on its own. */
    @Override
    public NodeCollection createLinkedNode(Element2 source, String href) {
        return visitor.cascadeSheet(source, visitor.loadStyleSheet(source.getBaseUri(), href));
    }

    /** The computed style of the element's pseudo-element text (none: of the element). */
    @Override
    public NodeCollection computeStyle(Element2 source, String text) {
        return visitor.computeStyle(source, text);
    }

    @Override
    public Attribute applyVisitorTo(Element2 source, String styleSheetHref, Attributes visitor) {
        throw new UnsupportedOperationException("a rule visitor has no members to run");
    }

    @Override
    public Attribute applyVisitor(Element2 source, Attributes visitor) {
        throw new UnsupportedOperationException("a rule visitor has no members to run");
    }

    @Override
    public int countMatches(HtmlDocument2 source, Attributes visitor) {
        throw new UnsupportedOperationException("a rule visitor has no members to run");
    }

    @Override
    public int countNodesIn(Attributes visitor) {
        throw new UnsupportedOperationException("a rule visitor has no members to run");
    }

    /** The style data kept for the element, made on first use. */
    @Override
    public StyleData getNodeData(Element2 source) {
        return wrap(source);
    }

    @Override
    public StyleData getSourceData(HtmlDocument2 source) {
        return wrap(source);
    }

    @Override
    public StyleData wrapNode(Element2 child) {
        return wrap(child);
    }

    private StyleData wrap(Node2 node) {
        StyleData data = styleData.get(node);
        if (data == null) {
            data = new StyleData();
            styleData.put(node, data);
        }
        return data;
    }

    /**
     * The page style sheet entries of the document (CSS Paged Media 3, 3): for "first", "left"
     * and "right", the margin declarations of the @page rules without a selector and of those
     * with that page's pseudo-class, later rules winning.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, StyleEntry> getStyleSheets() {
        Map result = new LinkedHashMap();
        List<CssPageRule> pages = visitor.getPageRules();
        for (String side : PAGE_SIDES) {
            com.belvovio.watermark.internal.pdf.internal.declarations.StyleDeclaration entry =
                    new com.belvovio.watermark.internal.pdf.internal.declarations.StyleDeclaration();
            for (CssPageRule page : pages) {
                String selector = page.getSelectorText() == null ? "" : page.getSelectorText().trim().toLowerCase(Locale.ROOT);
                if (selector.isEmpty() || selector.equals(":" + side)) {
                    NodeCollection declarations = new NodeCollection((String) page.getStyle());
                    setMargins(entry, declarations);
                }
            }
            result.put(side, entry);
        }
        return result;
    }

    private void setMargins(com.belvovio.watermark.internal.pdf.internal.declarations.StyleDeclaration entry, NodeCollection declarations) {
        com.belvovio.watermark.internal.pdf.internal.properties.Attributes[] properties = {
                com.belvovio.watermark.internal.pdf.internal.properties.Attributes.MARGIN_TOP,
                com.belvovio.watermark.internal.pdf.internal.properties.Attributes.MARGIN_RIGHT,
                com.belvovio.watermark.internal.pdf.internal.properties.Attributes.MARGIN_BOTTOM,
                com.belvovio.watermark.internal.pdf.internal.properties.Attributes.MARGIN_LEFT};
        for (int i = 0; ; i++) {
            String name = declarations.item(i);
            if (name.isEmpty()) {
                return;
            }
            String value = declarations.getPropertyValue(name);
            if (name.equals("margin")) {
                String[] parts = value.trim().split("\\s+");
                if (parts.length > 4) {
                    continue;
                }
                String[] sides = {parts[0], parts.length > 1 ? parts[1] : parts[0], parts.length > 2 ? parts[2] : parts[0],
                        parts.length > 3 ? parts[3] : (parts.length > 1 ? parts[1] : parts[0])};
                for (int s = 0; s < 4; s++) {
                    entry.setProperty(getPropertyId(properties[s]), AttributeReader.parse(sides[s]));
                }
            } else {
                for (com.belvovio.watermark.internal.pdf.internal.properties.Attributes property : properties) {
                    if (property.getName().equals(name)) {
                        entry.setProperty(getPropertyId(property), AttributeReader.parse(value));
                    }
                }
            }
        }
    }

    /** Whether a style sheet link of the document names sheetHref. */
    @Override
    public boolean hasStyleSheet(String sheetHref) {
        HtmlDocument2 document = context.getDocument();
        return sheetHref != null && document != null && hasLink(document.getDocumentElement(), sheetHref);
    }

    private static boolean hasLink(Element2 element, String href) {
        if (element == null) {
            return false;
        }
        if (element instanceof HtmlLinkElement && href.equals(element.getAttribute("href"))
                && "stylesheet".equalsIgnoreCase(((HtmlLinkElement) element).getRel())) {
            return true;
        }
        for (Element2 child = CssVisitor.firstElementChild(element); child != null; child = child.getNextElementSibling()) {
            if (hasLink(child, href)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public StyleDeclaration createComputedStyle(Element2 source) {
        return visitor.computeStyle(source, null);
    }

    @Override
    public NodeCache createNodeCache(HtmlDocument2 source) {
        return new NodeCache();
    }

    /** A page margin property's code, the one the property carries. */
    @Override
    public int getPropertyId(com.belvovio.watermark.internal.pdf.internal.properties.Attributes property) {
        return property.getValue();
    }

    @Override
    public CounterStyles getCounterStyles() {
        return counterStyles;
    }

    @Override
    public ListStyleCatalog getListStyleCatalog() {
        return listStyles;
    }

    private static SelectorFilter filter(String selector) {
        List<CssSelector> selectors = CssSelector.parse(selector);
        if (selectors == null) {
            throw DomExceptionFactory.getInstance().createException("SyntaxError");
        }
        return new SelectorFilter(selectors);
    }

    /** The elements under scope that the selector list matches, in tree order. */
    @Override
    public ChildElementList selectAll(String selector, Element2 scope) {
        return new ChildElementList(scope, filter(selector));
    }

    @Override
    public Element2 selectFirst(String selector, Element2 scope) {
        return selectAll(selector, scope).itemAt(0);
    }

    /** The elements of the document that the selector list matches, in tree order. */
    @Override
    public ChildElementList findAll(String selector, HtmlDocument2 document) {
        return new ChildElementList(document, filter(selector));
    }

    @Override
    public Element2 findFirst(String selector, HtmlDocument2 document) {
        return findAll(selector, document).itemAt(0);
    }

    /**
     * The computed values of the element or its pseudo-element, each read as a CSS value (lists
     * for several components and for the generated content properties).
     */
    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleValues resolveStyle(
            com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo element, String pseudoElement) {
        final StyleDeclaration style = visitor.computeStyle(element, pseudoElement);
        return new com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleValues() {
            @Override
            public Attribute getPropertyValue(String name) {
                String text = style.getPropertyValue(name);
                if ("text-decoration-line".equalsIgnoreCase(name) && (text == null || text.trim().isEmpty())) {
                    // the cascade keeps text-decoration as CSS 2.1 has it: its value is the lines
                    text = style.getPropertyValue("text-decoration");
                } else if (text != null && text.trim().equalsIgnoreCase("currentcolor")) {
                    // CSS Color 4, 6.4: currentcolor is the element's color
                    text = style.getPropertyValue("color");
                }
                return com.belvovio.watermark.internal.c.a.pd.internal.visitors.CssValueReader.read(name, text);
            }
        };
    }

    @Override
    public void dispose() {
        visitor.invalidate();
        styleData.clear();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.parsing;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.FlagSet;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.input.DocumentInput;
import com.belvovio.watermark.internal.c.a.pd.internal.input.FeatureSet;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * The task that parses a document's input into the document: the JDK's HTML parser
 * (javax.swing.text.html.parser) reads the text, and its tags, text and comments become the
 * document's elements, text nodes and comments, in the order they come. Script elements made
 * here are flagged as parser-inserted (HTML, 4.12.1.1).
 */
public class ParseTask implements Runnable {
    /** The void elements of HTML (13.1.2) that the parser's HTML 3.2 DTD doesn't know. */
    private static final java.util.Set<String> VOID_ELEMENTS = new java.util.HashSet<String>(
            java.util.Arrays.asList("col", "embed", "keygen", "source", "track", "wbr"));
    private final HtmlDocument2 document;
    private final FeatureSet features;
    private final DocumentInput input;

    public ParseTask(HtmlDocument2 document, FeatureSet features, DocumentInput input) {
        this.document = document;
        this.features = features;
        this.input = input;
    }

    public FeatureSet getFeatures() {
        return features;
    }

    @Override
    public void run() {
        parseInto(document, document, input.readText(), false);
    }

    /**
     * Parses markup into parent, the nodes made owned by document. For a fragment (innerHTML,
     * document.write) the html, head and body elements that the parser implies are not made.
     */
    public static void parseInto(final HtmlDocument2 document, Node2 parent, String markup, final boolean fragment) {
        final List<Node2> open = new ArrayList<Node2>();
        open.add(parent);
        HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
            /** Where the last tag that the parser reported stands in the markup. */
            private int lastTag;

            /**
             * The parser's DTD (HTML 3.2) drops thead, tbody and tfoot: a row of a table goes into
             * the row group whose start tag stands before it in the markup, else into a tbody
             * (HTML, 13.2.6.4.9 and 13.2.6.4.13), as the tree construction of HTML makes them.
             */
            private void rowGroup(int pos) {
                boolean inTable = current().getNodeName().equalsIgnoreCase("table");
                boolean inGroup = open.size() > 2 && open.get(open.size() - 2).getNodeName().equalsIgnoreCase("table")
                        && current().getNodeName().toLowerCase(java.util.Locale.ROOT).matches("thead|tbody|tfoot");
                if (!inTable && !inGroup || lastTag >= pos || pos > markup.length()) {
                    return;
                }
                int at = -1;
                for (int i = pos - 6; i >= lastTag && at < 0; i--) {
                    if (markup.regionMatches(true, i, "<thead", 0, 6) || markup.regionMatches(true, i, "<tbody", 0, 6)
                            || markup.regionMatches(true, i, "<tfoot", 0, 6)) {
                        at = " \t\n\r\f/>".indexOf(markup.charAt(i + 6)) >= 0 ? i : -1;
                    }
                }
                if (inGroup && at < 0) {
                    return;
                }
                if (inGroup) {
                    open.remove(open.size() - 1);
                }
                Element2 group = document.createElement(at < 0 ? "tbody" : markup.substring(at + 1, at + 6).toLowerCase(java.util.Locale.ROOT));
                if (at >= 0) {
                    // the group's attributes, as its start tag gives them (HTML, 13.1.2.3)
                    String start = markup.substring(at + 6, pos);
                    start = start.substring(0, Math.max(0, start.indexOf('>')));
                    java.util.regex.Matcher attribute = java.util.regex.Pattern
                            .compile("([^\\s\"'=/>]+)(?:\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+))?").matcher(start);
                    while (attribute.find()) {
                        String value = attribute.group(2) == null ? "" : attribute.group(2);
                        if (value.length() > 1 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
                            value = value.substring(1, value.length() - 1);
                        }
                        group.setAttributeValue(attribute.group(1).toLowerCase(java.util.Locale.ROOT), value);
                    }
                }
                current().appendChild(group);
                open.add(group);
            }

            private Node2 current() {
                return open.get(open.size() - 1);
            }

            private boolean implied(MutableAttributeSet attributes) {
                return fragment && attributes.isDefined(HTMLEditorKit.ParserCallback.IMPLIED);
            }

            private Element2 element(HTML.Tag tag, MutableAttributeSet attributes) {
                Element2 element = document.createElement(tag.toString());
                Enumeration<?> names = attributes.getAttributeNames();
                while (names.hasMoreElements()) {
                    Object name = names.nextElement();
                    if (name == HTML.Attribute.ENDTAG || HTMLEditorKit.ParserCallback.IMPLIED.equals(name)
                            || name instanceof javax.swing.text.StyleConstants) {
                        continue;
                    }
                    element.setAttributeValue(name.toString(), String.valueOf(attributes.getAttribute(name)));
                }
                if (tag == HTML.Tag.SCRIPT) {
                    FlagSet.forNode(element).setFlag(FlagSet.parserInserted, true);
                }
                current().appendChild(element);
                return element;
            }

            @Override
            public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                if (implied(attributes)) {
                    return;
                }
                if (tag == HTML.Tag.TR) {
                    rowGroup(pos);
                }
                open.add(element(tag, attributes));
                lastTag = pos;
            }

            @Override
            public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                if (attributes.isDefined(HTML.Attribute.ENDTAG)) {
                    handleEndTag(tag, pos);
                    return;
                }
                if (implied(attributes)) {
                    return;
                }
                Element2 element = element(tag, attributes);
                // The parser's DTD (HTML 3.2) reports the tags it doesn't know as simple tags; but
                // for the void ones and those closed by "/>" (SVG, MathML: HTML, 13.1.2) they hold
                // what comes before their end tag.
                int close = markup.indexOf('>', pos);
                if (tag instanceof HTML.UnknownTag && !VOID_ELEMENTS.contains(tag.toString().toLowerCase(java.util.Locale.ROOT))
                        && !(close > 0 && markup.charAt(close - 1) == '/')) {
                    open.add(element);
                }
                lastTag = pos;
            }

            @Override
            public void handleEndTag(HTML.Tag tag, int pos) {
                if (markup.startsWith("</", pos)) {
                    lastTag = Math.max(lastTag, pos);
                }
                for (int i = open.size() - 1; i > 0; i--) {
                    if (open.get(i).getNodeName().equalsIgnoreCase(tag.toString())) {
                        while (open.size() > i) {
                            open.remove(open.size() - 1);
                        }
                        return;
                    }
                }
            }

            @Override
            public void handleText(char[] data, int pos) {
                current().appendChild(document.createTextNode(new String(data)));
            }

            @Override
            public void handleComment(char[] data, int pos) {
                current().appendChild(document.createComment(new String(data)));
            }
        };
        try {
            new ParserDelegator().parse(new StringReader(markup), callback, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

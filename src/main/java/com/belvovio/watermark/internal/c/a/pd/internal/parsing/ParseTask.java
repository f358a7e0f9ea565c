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
                open.add(element(tag, attributes));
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
                element(tag, attributes);
            }

            @Override
            public void handleEndTag(HTML.Tag tag, int pos) {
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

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
        String text = input.readText();
        document.setQuirksMode(isQuirks(text));
        parseInto(document, document, text, false);
    }

    private static final java.util.regex.Pattern STYLE_PLACEHOLDER = java.util.regex.Pattern.compile("xstyleplaceholder(\\d+)");

    /**
     * The parser's DTD (HTML 3.2) takes style elements only in the head: in the body it drops
     * their tags, gives their text as text of the body and their attributes to the next element.
     * Each style element after the body's start is taken out into styles (its start tag's
     * attributes and its text) and a tag the parser reports as a simple one stands in its place.
     */
    static String bodyStyles(String markup, List<String[]> styles) {
        String lower = markup.toLowerCase(java.util.Locale.ROOT);
        if (lower.length() != markup.length()) {
            return markup;
        }
        int body = lower.indexOf("</head");
        int bodyTag = lower.indexOf("<body");
        body = body < 0 ? bodyTag : bodyTag < 0 ? body : Math.min(body, bodyTag);
        if (body < 0) {
            return markup;
        }
        StringBuilder result = new StringBuilder(markup.substring(0, body));
        int from = body;
        while (true) {
            int start = lower.indexOf("<style", from);
            // the text of scripts and comments stays as it is
            int script = lower.indexOf("<script", from);
            int comment = lower.indexOf("<!--", from);
            int skipped = script < 0 ? comment : comment < 0 ? script : Math.min(script, comment);
            if (skipped >= 0 && (start < 0 || skipped < start)) {
                int skipEnd = skipped == comment ? lower.indexOf("-->", skipped + 4) : lower.indexOf("</script", skipped);
                int next = skipEnd < 0 ? markup.length() : skipEnd + 3;
                result.append(markup, from, next);
                from = next;
                continue;
            }
            int close = start < 0 ? -1 : lower.indexOf('>', start);
            int end = close < 0 ? -1 : lower.indexOf("</style", close);
            int after = end < 0 ? -1 : lower.indexOf('>', end);
            if (after < 0 || " \t\n\r\f/>".indexOf(lower.charAt(start + 6)) < 0) {
                result.append(markup, from, markup.length());
                return result.toString();
            }
            result.append(markup, from, start);
            styles.add(new String[] {markup.substring(start + 6, close), markup.substring(close + 1, end)});
            result.append("<xstyleplaceholder").append(styles.size() - 1).append("/>");
            from = after + 1;
        }
    }

    /** The attributes a start tag gives (HTML, 13.1.2.3), set on the element. */
    static void readAttributes(Element2 element, String tag) {
        java.util.regex.Matcher attribute = java.util.regex.Pattern
                .compile("([^\\s\"'=/>]+)(?:\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+))?").matcher(tag);
        while (attribute.find()) {
            String value = attribute.group(2) == null ? "" : attribute.group(2);
            if (value.length() > 1 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
                value = value.substring(1, value.length() - 1);
            }
            element.setAttributeValue(attribute.group(1).toLowerCase(java.util.Locale.ROOT), value);
        }
    }

    /**
     * The mode the DOCTYPE at the start of the markup gives (HTML, 13.2.6.4.1, "the initial
     * insertion mode"): quirks without one, with another name than html, or with a public
     * identifier of the legacy ones; the limited-quirks mode is taken as no-quirks.
     */
    static boolean isQuirks(String text) {
        int i = 0;
        while (true) {
            while (i < text.length() && (Character.isWhitespace(text.charAt(i)) || text.charAt(i) == '\uFEFF')) {
                i++;
            }
            if (text.startsWith("<!--", i)) {
                int end = text.indexOf("-->", i + 4);
                i = end < 0 ? text.length() : end + 3;
            } else {
                break;
            }
        }
        if (!text.regionMatches(true, i, "<!doctype", 0, 9)) {
            return true;
        }
        int end = text.indexOf('>', i);
        String doctype = (end < 0 ? text.substring(i + 9) : text.substring(i + 9, end)).trim();
        if (!doctype.regionMatches(true, 0, "html", 0, 4) || doctype.length() > 4 && !Character.isWhitespace(doctype.charAt(4))) {
            return true;
        }
        java.util.regex.Matcher publicId = java.util.regex.Pattern
                .compile("(?i)public\\s*([\"'])(.*?)\\1(\\s*([\"'])(.*?)\\4)?").matcher(doctype);
        if (!publicId.find()) {
            return false;
        }
        String id = publicId.group(2).toLowerCase(java.util.Locale.ROOT);
        boolean systemId = publicId.group(3) != null;
        String[] legacy = {"+//silmaril//", "-//as//", "-//advasoft", "-//ietf//", "-//metrius//", "-//microsoft//",
                "-//netscape comm. corp.//", "-//o'reilly and associates//", "-//softquad", "-//spyglass//",
                "-//sun microsystems corp.//", "-//w3c//dtd html 3", "-//w3c//dtd html 4.0 frameset//",
                "-//w3c//dtd html 4.0 transitional//", "-//w3c//dtd html experimental", "-//w3c//dtd w3 html//",
                "-//w3o//", "-//webtechs//", "-//w3c//dtd html 2", "-//w3c//dtd html level", "-//w3c//dtd html strict"};
        for (String prefix : legacy) {
            if (id.startsWith(prefix)) {
                return true;
            }
        }
        return id.equals("html") || id.equals("-/w3c/dtd html 4.0 transitional/en")
                || !systemId && (id.startsWith("-//w3c//dtd html 4.01 frameset//") || id.startsWith("-//w3c//dtd html 4.01 transitional//"));
    }

    /**
     * Parses markup into parent, the nodes made owned by document. For a fragment (innerHTML,
     * document.write) the html, head and body elements that the parser implies are not made.
     */
    public static void parseInto(final HtmlDocument2 document, Node2 parent, String text, final boolean fragment) {
        // A fragment is read after a body start tag of its own, as the parser drops the tags it
        // doesn't know (section...) before it has implied the body; the html and body start tags
        // that stand before the fragment are not made, like the implied ones.
        final List<String[]> styles = new ArrayList<String[]>();
        final String markup = bodyStyles(fragment ? "<html><body>" + text : text, styles);
        final int fragmentStart = fragment ? "<html><body>".length() : 0;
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
                    String start = markup.substring(at + 6, pos);
                    readAttributes(group, start.substring(0, Math.max(0, start.indexOf('>'))));
                }
                current().appendChild(group);
                open.add(group);
            }

            private Node2 current() {
                return open.get(open.size() - 1);
            }

            private boolean implied(MutableAttributeSet attributes, int pos) {
                return fragment && (attributes.isDefined(HTMLEditorKit.ParserCallback.IMPLIED) || pos < fragmentStart);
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
                if (implied(attributes, pos)) {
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
                if (implied(attributes, pos)) {
                    return;
                }
                java.util.regex.Matcher placeholder = STYLE_PLACEHOLDER.matcher(tag.toString());
                if (tag instanceof HTML.UnknownTag && placeholder.matches()) {
                    String[] style = styles.get(Integer.parseInt(placeholder.group(1)));
                    Element2 element = document.createElement("style");
                    readAttributes(element, style[0]);
                    element.appendChild(document.createTextNode(style[1]));
                    current().appendChild(element);
                    lastTag = pos;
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
                // the parser gives a script's or style's text as a comment: it is the element's text
                String name = current().getNodeName().toLowerCase(java.util.Locale.ROOT);
                if (current() != parent && (name.equals("script") || name.equals("style"))) {
                    current().appendChild(document.createTextNode(new String(data)));
                } else {
                    current().appendChild(document.createComment(new String(data)));
                }
            }
        };
        try {
            new ParserDelegator().parse(new StringReader(markup), callback, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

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
        // a byte order mark that the decoding left is no content (HTML, 13.2.3.1)
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        document.setQuirksMode(isQuirks(text));
        parseInto(document, document, text, false);
        completeTree(document);
        String[] doctype = doctype(text);
        if (doctype != null && document.getDoctype() == null) {
            // the parser reports no DOCTYPE: its node stands before the html element (13.2.6.4.1)
            document.insertBefore(document.createDocumentType(doctype[0], doctype[1], doctype[2], ""),
                    document.getDocumentElement());
        }
    }

    /**
     * The name, public identifier and system identifier of the DOCTYPE at the start of the markup
     * (after white space and comments; HTML, 13.2.5.53 to 13.2.5.68), the identifiers empty where
     * it gives none; null where the markup has none.
     */
    static String[] doctype(String text) {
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
            return null;
        }
        int end = text.indexOf('>', i);
        String body = (end < 0 ? text.substring(i + 9) : text.substring(i + 9, end)).trim();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?is)([^\\s]*)\\s*(?:(public)\\s*([\"'])(.*?)\\3(?:\\s*([\"'])(.*?)\\5)?|(system)\\s*([\"'])(.*?)\\8)?.*")
                .matcher(body);
        if (!m.matches()) {
            return new String[] {body.toLowerCase(java.util.Locale.ROOT), "", ""};
        }
        String name = m.group(1).toLowerCase(java.util.Locale.ROOT);
        String publicId = m.group(4) == null ? "" : m.group(4);
        String systemId = m.group(6) != null ? m.group(6) : m.group(9) == null ? "" : m.group(9);
        return new String[] {name, publicId, systemId};
    }

    /**
     * Makes the elements that the tree construction of HTML (13.2.6.4.1 to 13.2.6.4.6) makes for
     * every document and that the parser doesn't imply where the markup gives no content for them:
     * the html element, and in it a head and, unless a frameset stands there, a body after it.
     */
    static void completeTree(HtmlDocument2 document) {
        Element2 html = document.getDocumentElement();
        if (html == null) {
            html = document.createElement("html");
            document.appendChild(html);
        }
        Node2 head = null;
        Node2 body = null;
        for (Node2 child = html.getFirstChild(); child != null; child = child.getNextSibling()) {
            String name = child.getNodeName().toLowerCase(java.util.Locale.ROOT);
            if (name.equals("head") && head == null) {
                head = child;
            } else if ((name.equals("body") || name.equals("frameset")) && body == null) {
                body = child;
            }
        }
        if (head == null) {
            head = document.createElement("head");
            html.insertBefore(head, html.getFirstChild());
        }
        if (body == null) {
            html.appendChild(document.createElement("body"));
        }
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
            element.setAttributeValue(attributeName(attribute.group(1)).toLowerCase(java.util.Locale.ROOT), value);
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

    /** The elements of the head that may stand before a document's first content (HTML, 13.2.6.4.4). */
    private static final java.util.Set<String> HEAD_ELEMENTS = new java.util.HashSet<String>(
            java.util.Arrays.asList("html", "head", "title", "style", "script", "meta", "link", "base"));

    /**
     * A document without a body start tag gets one before its first content that is no head
     * element, comment or DOCTYPE, where the tree construction of HTML implies the body
     * (13.2.6.4.6; a frameset document has none): the parser drops the start tag of an element
     * its DTD doesn't know (button, label, section...) when it stands before the body it implies.
     */
    static String impliedBody(String markup) {
        String lower = markup.toLowerCase(java.util.Locale.ROOT);
        if (lower.length() != markup.length() || lower.contains("<body") || lower.contains("<frameset")) {
            return markup;
        }
        int p = 0;
        while (p < markup.length()) {
            char c = markup.charAt(p);
            if (Character.isWhitespace(c) || c == '\uFEFF') {
                p++;
                continue;
            }
            if (c != '<') {
                break;
            }
            if (lower.startsWith("<!--", p)) {
                int end = lower.indexOf("-->", p + 4);
                if (end < 0) {
                    return markup;
                }
                p = end + 3;
                continue;
            }
            int q = p + 1;
            if (q < lower.length() && (lower.charAt(q) == '!' || lower.charAt(q) == '?' || lower.charAt(q) == '/')) {
                q++;
            }
            int nameEnd = q;
            while (nameEnd < lower.length() && Character.isLetterOrDigit(lower.charAt(nameEnd))) {
                nameEnd++;
            }
            String name = lower.substring(q, nameEnd);
            boolean declaration = p + 1 < lower.length() && (lower.charAt(p + 1) == '!' || lower.charAt(p + 1) == '?');
            if (!declaration && !HEAD_ELEMENTS.contains(name)) {
                break;
            }
            int close = lower.indexOf('>', p);
            if (close < 0) {
                return markup;
            }
            p = close + 1;
            // the text of title, style and script ends at their end tag
            if (lower.charAt(q - 1) != '/' && (name.equals("title") || name.equals("style") || name.equals("script"))) {
                int end = lower.indexOf("</" + name, p);
                if (end < 0) {
                    return markup;
                }
                p = end;
            }
        }
        return p >= markup.length() ? markup : markup.substring(0, p) + "<body>" + markup.substring(p);
    }

    /**
     * The text of textarea and title elements is text, tags and all (HTML, 13.1.2.2: escapable raw
     * text, whose character references are read): a "<" in it is written as "&lt;" for the
     * parser, which takes it for the start of a tag.
     */
    static String escapedText(String markup) {
        String lower = markup.toLowerCase(java.util.Locale.ROOT);
        if (lower.length() != markup.length() || lower.indexOf("<textarea") < 0 && lower.indexOf("<title") < 0) {
            return markup;
        }
        StringBuilder result = null;
        int from = 0;
        int p = lower.indexOf('<');
        while (p >= 0) {
            String skip = lower.startsWith("<!--", p) ? "-->" : lower.startsWith("<script", p) ? "</script"
                    : lower.startsWith("<style", p) ? "</style" : null;
            if (skip != null) {
                // comments, scripts and styles are passed over
                int end = lower.indexOf(skip, p + 4);
                p = end < 0 ? -1 : lower.indexOf('<', end + skip.length());
                continue;
            }
            String name = lower.startsWith("<textarea", p) ? "textarea" : lower.startsWith("<title", p) ? "title" : null;
            int after = name == null ? -1 : p + 1 + name.length();
            int open = name == null ? -1 : lower.indexOf('>', p);
            if (name == null || open < 0 || after >= lower.length() || " \t\n\r\f/>".indexOf(lower.charAt(after)) < 0) {
                p = lower.indexOf('<', p + 1);
                continue;
            }
            int end = lower.indexOf("</" + name, open + 1);
            if (end < 0) {
                break;
            }
            String content = markup.substring(open + 1, end);
            if (content.indexOf('<') >= 0) {
                if (result == null) {
                    result = new StringBuilder();
                }
                result.append(markup, from, open + 1).append(content.replace("<", "&lt;"));
                from = end;
            }
            p = lower.indexOf('<', end + 2);
        }
        return result == null ? markup : result.append(markup.substring(from)).toString();
    }

    /**
     * A "<?" opens a bogus comment in HTML (13.2.5.6, 13.2.5.41), as an XML declaration or
     * processing instruction of an XHTML document does, up to the next ">"; the parser takes it
     * for text. Each is given to the parser as the comment it is, outside comments, scripts and
     * styles.
     */
    static String bogusComments(String markup) {
        if (markup.indexOf("<?") < 0) {
            return markup;
        }
        String lower = markup.toLowerCase(java.util.Locale.ROOT);
        if (lower.length() != markup.length()) {
            return markup;
        }
        StringBuilder result = new StringBuilder(markup.length() + 16);
        int p = 0;
        while (p < markup.length()) {
            int next = lower.indexOf('<', p);
            if (next < 0) {
                break;
            }
            result.append(markup, p, next);
            int skipTo = -1;
            if (lower.startsWith("<!--", next)) {
                int end = lower.indexOf("-->", next + 4);
                skipTo = end < 0 ? markup.length() : end + 3;
            } else if (lower.startsWith("<script", next) || lower.startsWith("<style", next)) {
                String name = lower.startsWith("<script", next) ? "script" : "style";
                int end = lower.indexOf("</" + name, next + 1);
                skipTo = end < 0 ? markup.length() : end;
            } else if (lower.startsWith("<?", next)) {
                int end = lower.indexOf('>', next + 2);
                int stop = end < 0 ? markup.length() : end;
                result.append("<!--").append(markup.substring(next + 1, stop).replace("--", "- -")).append("-->");
                p = end < 0 ? markup.length() : end + 1;
                continue;
            }
            if (skipTo >= 0) {
                result.append(markup, next, skipTo);
                p = skipTo;
            } else {
                result.append('<');
                p = next + 1;
            }
        }
        if (p < markup.length()) {
            result.append(markup.substring(p));
        }
        return result.toString();
    }

    /** The SVG element names whose case HTML's tree construction restores (13.2.6.5). */
    private static final java.util.Map<String, String> SVG_TAG_NAMES = names("altGlyph", "altGlyphDef", "altGlyphItem",
            "animateColor", "animateMotion", "animateTransform", "clipPath", "feBlend", "feColorMatrix",
            "feComponentTransfer", "feComposite", "feConvolveMatrix", "feDiffuseLighting", "feDisplacementMap",
            "feDistantLight", "feDropShadow", "feFlood", "feFuncA", "feFuncB", "feFuncG", "feFuncR", "feGaussianBlur",
            "feImage", "feMerge", "feMergeNode", "feMorphology", "feOffset", "fePointLight", "feSpecularLighting",
            "feSpotLight", "feTile", "feTurbulence", "foreignObject", "glyphRef", "linearGradient", "radialGradient",
            "textPath");

    /** The SVG attribute names whose case HTML's tree construction restores (13.2.6.5). */
    private static final java.util.Map<String, String> SVG_ATTRIBUTE_NAMES = names("attributeName", "attributeType",
            "baseFrequency", "baseProfile", "calcMode", "clipPathUnits", "diffuseConstant", "edgeMode", "filterUnits",
            "glyphRef", "gradientTransform", "gradientUnits", "kernelMatrix", "kernelUnitLength", "keyPoints",
            "keySplines", "keyTimes", "lengthAdjust", "limitingConeAngle", "markerHeight", "markerUnits",
            "markerWidth", "maskContentUnits", "maskUnits", "numOctaves", "pathLength", "patternContentUnits",
            "patternTransform", "patternUnits", "pointsAtX", "pointsAtY", "pointsAtZ", "preserveAlpha",
            "preserveAspectRatio", "primitiveUnits", "refX", "refY", "repeatCount", "repeatDur", "requiredExtensions",
            "requiredFeatures", "specularConstant", "specularExponent", "spreadMethod", "startOffset", "stdDeviation",
            "stitchTiles", "surfaceScale", "systemLanguage", "tableValues", "targetX", "targetY", "textLength",
            "viewBox", "viewTarget", "xChannelSelector", "yChannelSelector", "zoomAndPan");

    private static java.util.Map<String, String> names(String... names) {
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();
        for (String name : names) {
            map.put(name.toLowerCase(java.util.Locale.ROOT), name);
        }
        return map;
    }

    /** The SVG name of the lower-case name the parser gives, from the table, else as given. */
    static String svgName(String name, java.util.Map<String, String> table) {
        String adjusted = table.get(name.toLowerCase(java.util.Locale.ROOT));
        return adjusted != null ? adjusted : name;
    }

    /** What stands for a colon in a tag or attribute name for the parser, which ends a name at one. */
    static final String NAME_COLON = "-.x3a.-";

    /** A name of two parts joined by a colon (a prefix and a local name, XML Namespaces 4). */
    private static final java.util.regex.Pattern COLON_NAME = java.util.regex.Pattern
            .compile("[A-Za-z_][A-Za-z0-9._-]*:[A-Za-z_][A-Za-z0-9._-]*");

    /**
     * The colons of the tag names (o:p) and of the attribute names in the start tags (xml:lang,
     * xlink:href, xmlns:o), which HTML keeps in the name (13.2.5.8, the tag name state; 13.2.5.32,
     * the attribute name state) and the parser takes for the end of one name and the start of
     * another, written as NAME_COLON (for names of a prefix and a local name); comments, and the
     * text of scripts, styles, textareas and titles, are passed over. attributeName gives the
     * name back.
     */
    static String colonNames(String markup) {
        if (markup.indexOf(':') < 0) {
            return markup;
        }
        String lower = markup.toLowerCase(java.util.Locale.ROOT);
        if (lower.length() != markup.length()) {
            return markup;
        }
        StringBuilder result = null;
        int from = 0;
        int p = markup.indexOf('<');
        while (p >= 0 && p + 1 < markup.length()) {
            String skip = lower.startsWith("<!--", p) ? "-->" : lower.startsWith("<script", p) ? "</script"
                    : lower.startsWith("<style", p) ? "</style" : lower.startsWith("<textarea", p) ? "</textarea"
                    : lower.startsWith("<title", p) ? "</title" : null;
            if (skip != null && skip.equals("-->")) {
                int end = lower.indexOf(skip, p + 4);
                p = end < 0 ? -1 : markup.indexOf('<', end + 3);
                continue;
            }
            boolean endTag = markup.charAt(p + 1) == '/';
            int nameStart = endTag ? p + 2 : p + 1;
            if (nameStart >= markup.length() || !Character.isLetter(markup.charAt(nameStart))) {
                p = markup.indexOf('<', p + 1);
                continue;
            }
            // the tag name (with a colon, as Word's o:p, an element of that name), then its
            // attributes up to the tag's end
            int q = nameStart;
            while (q < markup.length() && " \t\n\r\f/><".indexOf(markup.charAt(q)) < 0) {
                q++;
            }
            String tagName = markup.substring(nameStart, q);
            if (COLON_NAME.matcher(tagName).matches()) {
                if (result == null) {
                    result = new StringBuilder(markup.length() + 16);
                }
                result.append(markup, from, nameStart).append(tagName.replace(":", NAME_COLON));
                from = q;
            }
            if (endTag) {
                p = markup.indexOf('<', q);
                continue;
            }
            // (the parser ends a tag also at a "<"; a quote is a value's only after an "=")
            while (q < markup.length() && markup.charAt(q) != '>' && markup.charAt(q) != '<') {
                char c = markup.charAt(q);
                if (c == '=') {
                    q++;
                    while (q < markup.length() && " \t\n\r\f".indexOf(markup.charAt(q)) >= 0) {
                        q++;
                    }
                    if (q < markup.length() && (markup.charAt(q) == '"' || markup.charAt(q) == '\'')) {
                        int close = markup.indexOf(markup.charAt(q), q + 1);
                        q = close < 0 ? markup.length() : close + 1;
                    } else {
                        // an unquoted value runs to white space or the tag's end
                        while (q < markup.length() && " \t\n\r\f><".indexOf(markup.charAt(q)) < 0) {
                            q++;
                        }
                    }
                } else if (" \t\n\r\f/\"'".indexOf(c) >= 0) {
                    q++;
                } else {
                    // an attribute name
                    int nameEnd = q;
                    while (nameEnd < markup.length() && " \t\n\r\f/=><\"'".indexOf(markup.charAt(nameEnd)) < 0) {
                        nameEnd++;
                    }
                    String name = markup.substring(q, nameEnd);
                    if (COLON_NAME.matcher(name).matches()) {
                        if (result == null) {
                            result = new StringBuilder(markup.length() + 16);
                        }
                        result.append(markup, from, q).append(name.replace(":", NAME_COLON));
                        from = nameEnd;
                    }
                    q = nameEnd;
                }
            }
            if (skip != null) {
                // a script's or style's text is no markup
                int end = lower.indexOf(skip, q);
                q = end < 0 ? markup.length() : end;
            }
            p = markup.indexOf('<', q);
        }
        return result == null ? markup : result.append(markup.substring(from)).toString();
    }

    /** The name (or text) the markup gives for one the parser reports (see colonNames). */
    static String attributeName(String name) {
        return name.indexOf(NAME_COLON) < 0 ? name : name.replace(NAME_COLON, ":");
    }

    /** The void elements of HTML (13.1.2), whose start tag is all of them. */
    private static final java.util.Set<String> VOID_NAMES = new java.util.HashSet<String>(java.util.Arrays.asList(
            "area", "base", "basefont", "bgsound", "br", "col", "embed", "frame", "hr", "img", "input", "keygen",
            "link", "meta", "param", "source", "track", "wbr"));

    /**
     * The XML empty-element tags ("<div/>") of an XHTML document as start and end tags
     * ("<div></div>") for the parser, but for HTML's void elements; comments are passed over.
     */
    static String emptyElements(String markup) {
        if (markup.indexOf("/>") < 0) {
            return markup;
        }
        StringBuilder result = new StringBuilder(markup.length() + 64);
        int p = 0;
        while (p < markup.length()) {
            int next = markup.indexOf('<', p);
            if (next < 0) {
                break;
            }
            result.append(markup, p, next);
            if (markup.startsWith("<!--", next)) {
                int end = markup.indexOf("-->", next + 4);
                int stop = end < 0 ? markup.length() : end + 3;
                result.append(markup, next, stop);
                p = stop;
                continue;
            }
            int nameEnd = next + 1;
            while (nameEnd < markup.length() && (Character.isLetterOrDigit(markup.charAt(nameEnd))
                    || markup.charAt(nameEnd) == ':' || markup.charAt(nameEnd) == '-')) {
                nameEnd++;
            }
            int close = markup.indexOf('>', next);
            String name = markup.substring(next + 1, nameEnd);
            if (nameEnd > next + 1 && close > 0 && markup.charAt(close - 1) == '/'
                    && !VOID_NAMES.contains(name.toLowerCase(java.util.Locale.ROOT))) {
                result.append(markup, next, close - 1).append("></").append(name).append('>');
                p = close + 1;
            } else {
                result.append('<');
                p = next + 1;
            }
        }
        if (p < markup.length()) {
            result.append(markup.substring(p));
        }
        return result.toString();
    }

    /** The tags of a table's structure, which HTML ignores outside a table (13.2.6.4.7). */
    private static final java.util.Set<String> TABLE_PARTS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "tbody", "thead", "tfoot", "tr", "td", "th", "caption", "col", "colgroup"));

    /**
     * Leaves out the tags that the tree construction of HTML ignores and that the parser's DTD
     * can't place (it then implies elements around them without end): the start and end tags of
     * a table's parts outside any table (13.2.6.4.7), and in a select the tags other than those
     * of options, option groups, the select and scripts (13.2.6.4.16: an input, keygen or
     * textarea ends the select first).
     */
    static String strayTags(String markup) {
        String lower = markup.toLowerCase(java.util.Locale.ROOT);
        if (lower.length() != markup.length()) {
            return markup;
        }
        StringBuilder result = null;
        int from = 0;
        int tables = 0;
        boolean select = false;
        int p = lower.indexOf('<');
        while (p >= 0 && p < lower.length()) {
            if (lower.startsWith("<!--", p)) {
                int end = lower.indexOf("-->", p + 4);
                p = end < 0 ? -1 : lower.indexOf('<', end + 3);
                continue;
            }
            boolean end = p + 1 < lower.length() && lower.charAt(p + 1) == '/';
            int q = end ? p + 2 : p + 1;
            int nameEnd = q;
            while (nameEnd < lower.length() && Character.isLetterOrDigit(lower.charAt(nameEnd))) {
                nameEnd++;
            }
            String name = lower.substring(q, nameEnd);
            int close = lower.indexOf('>', p);
            if (name.isEmpty() || close < 0) {
                p = lower.indexOf('<', p + 1);
                continue;
            }
            boolean drop = false;
            String before = null;
            if (!end && (name.equals("script") || name.equals("style"))) {
                int rawEnd = lower.indexOf("</" + name, close + 1);
                p = rawEnd < 0 ? -1 : rawEnd;
                if (rawEnd >= 0) {
                    int after = lower.indexOf('>', rawEnd);
                    p = after < 0 ? -1 : lower.indexOf('<', after + 1);
                }
                continue;
            }
            if (select) {
                if (name.equals("select")) {
                    select = false;
                    if (!end) {
                        // a select start tag in a select ends it (as its end tag)
                        before = "</select>";
                        drop = true;
                    }
                } else if (!end && (name.equals("input") || name.equals("keygen") || name.equals("textarea"))) {
                    select = false;
                    before = "</select>";
                } else if (!name.equals("option") && !name.equals("optgroup")) {
                    drop = true;
                }
            } else if (name.equals("select") && !end) {
                select = true;
            } else if (name.equals("table")) {
                tables = end ? Math.max(0, tables - 1) : tables + 1;
            } else if (tables == 0 && TABLE_PARTS.contains(name)) {
                drop = true;
            }
            if (drop || before != null) {
                if (result == null) {
                    result = new StringBuilder();
                }
                result.append(markup, from, p);
                if (before != null) {
                    result.append(before);
                }
                from = drop ? close + 1 : p;
            }
            p = lower.indexOf('<', close + 1);
        }
        return result == null ? markup : result.append(markup.substring(from)).toString();
    }

    /**
     * The inline elements that the parser's DTD (HTML 3.2) ends before a block, where the tree
     * construction of HTML keeps them open around it (13.2.6.4.7: a div, p, table... start tag
     * closes no a, span or b element).
     */
    private static final java.util.Set<String> INLINE_ELEMENTS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "a", "abbr", "b", "big", "cite", "code", "dfn", "em", "font", "i", "kbd", "label", "q", "s", "samp",
            "small", "span", "strike", "strong", "sub", "sup", "tt", "u", "var"));

    /** The formatting elements of HTML's tree construction (13.2.4.3). */
    private static final java.util.Set<String> FORMATTING_ELEMENTS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "a", "b", "big", "code", "em", "font", "i", "nobr", "s", "small", "strike", "strong", "tt", "u"));

    /** The blocks that stand inside an inline element in HTML's tree (and end it in HTML 3.2). */
    private static final java.util.Set<String> BLOCK_ELEMENTS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "address", "article", "aside", "blockquote", "center", "dir", "div", "dl", "fieldset", "figure",
            "footer", "form", "h1", "h2", "h3", "h4", "h5", "h6", "header", "hr", "main", "menu", "nav", "ol",
            "p", "pre", "section", "table", "ul"));

    /**
     * Parses markup into parent, the nodes made owned by document. For a fragment (innerHTML,
     * document.write) the html, head and body elements that the parser implies are not made.
     */
    public static void parseInto(final HtmlDocument2 document, Node2 parent, String text, final boolean fragment) {
        // A fragment is read after a body start tag of its own, as the parser drops the tags it
        // doesn't know (section...) before it has implied the body; the html and body start tags
        // that stand before the fragment are not made, like the implied ones.
        final List<String[]> styles = new ArrayList<String[]>();
        // A fragment's table parts and options are read in the element it is set into (a row's
        // cells, a select's options), so only a whole document leaves out the stray ones.
        // An XHTML document is XML: a start tag closed by "/>" makes an empty element whatever its
        // name, where HTML reads it as a start tag (13.1.2.1).
        String source = colonNames("application/xhtml+xml".equals(document.getContentType()) ? emptyElements(text) : text);
        final String markup = bodyStyles(fragment ? escapedText("<html><body>" + bogusComments(source))
                : strayTags(escapedText(impliedBody(bogusComments(source)))), styles);
        final int fragmentStart = fragment ? "<html><body>".length() : 0;
        final List<Node2> open = new ArrayList<Node2>();
        open.add(parent);
        HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
            /** Where the last tag that the parser reported stands in the markup. */
            private int lastTag;

            /** The inline elements kept open around a block, which the parser has ended. */
            private final List<Node2> keptOpen = new ArrayList<Node2>();

            /** How far the markup has been looked through for the end tags of kept elements. */
            private int scanned;

            /**
             * The formatting elements that the end tag of an element around them ended before
             * their own end tag, with the cell (or the parent) they stood in: HTML's list of active
             * formatting elements, which are made again where content follows (13.2.4.3).
             */
            private final List<Element2> formatting = new ArrayList<Element2>();
            private final List<Node2> formattingScope = new ArrayList<Node2>();

            /** The nearest table cell or caption open at the index of the stack, else the parent. */
            private Node2 scopeAt(int index) {
                for (int i = Math.min(index, open.size() - 1); i > 0; i--) {
                    String name = open.get(i).getNodeName().toLowerCase(java.util.Locale.ROOT);
                    if (name.equals("td") || name.equals("th") || name.equals("caption")) {
                        return open.get(i);
                    }
                }
                return open.get(0);
            }

            /** Whether the end tag of the element name stands at the position. */
            private boolean endTagAt(int i, String name) {
                int after = i + 2 + name.length();
                return markup.startsWith("</", i) && markup.regionMatches(true, i + 2, name, 0, name.length())
                        && (after >= markup.length() || " \t\n\r\f>".indexOf(markup.charAt(after)) >= 0);
            }

            /**
             * Makes the formatting elements ended early again, in order, where content follows in
             * the same cell (13.2.4.3, "reconstruct the active formatting elements"): each a copy
             * with the attributes of the one ended, open until its end tag in the markup.
             */
            private void reconstruct() {
                for (int k = 0; k < formatting.size(); k++) {
                    if (formattingScope.get(k) != scopeAt(open.size() - 1)) {
                        continue;
                    }
                    Element2 ended = formatting.remove(k);
                    formattingScope.remove(k);
                    k--;
                    Element2 copy = document.createElement(ended.getNodeName().toLowerCase(java.util.Locale.ROOT));
                    for (int a = 0; a < ended.getAttributes().getCount(); a++) {
                        copy.setAttributeValue(ended.getAttributes().getItem(a).getNodeName(), ended.getAttributes().getItem(a).getNodeValue());
                    }
                    current().appendChild(copy);
                    open.add(copy);
                    keptOpen.add(copy);
                }
            }

            /**
             * Ends the kept elements whose end tag stands in the markup up to the position (the
             * parser drops those end tags, as it has ended the elements itself); a tag's position
             * is taken past its end.
             */
            private void scanTo(int pos, boolean tag) {
                if (!rawText()) {
                    for (int i = markup.indexOf("</", scanned); i >= 0 && i < pos; i = markup.indexOf("</", i + 2)) {
                        Node2 element = keptEndAt(i);
                        if (element != null) {
                            closeKept(element);
                        } else if (brEndAt(i)) {
                            current().appendChild(document.createElement("br"));
                        } else {
                            // an end tag of a formatting element ended early: it is not made again
                            for (int k = formatting.size() - 1; k >= 0; k--) {
                                if (endTagAt(i, formatting.get(k).getNodeName())) {
                                    formatting.remove(k);
                                    formattingScope.remove(k);
                                    break;
                                }
                            }
                        }
                    }
                }
                int end = tag && pos < markup.length() && markup.charAt(pos) == '<' ? markup.indexOf('>', pos) + 1 : pos;
                scanned = Math.max(scanned, end > 0 ? end : pos);
            }

            /**
             * Whether a br end tag stands at the position: HTML reads it as a br start tag
             * (13.2.6.4.7), the parser drops it and joins the text on both sides.
             */
            private boolean brEndAt(int i) {
                return markup.regionMatches(true, i, "</br", 0, 4)
                        && (i + 4 >= markup.length() || " \t\n\r\f/>".indexOf(markup.charAt(i + 4)) >= 0);
            }

            /** Whether the start tag at the position writes a value (=) for the attribute. */
            private boolean valueWritten(int pos, String name) {
                if (pos < 0 || pos >= markup.length() || markup.charAt(pos) != '<') {
                    return true;
                }
                int close = markup.indexOf('>', pos);
                String tag = close < 0 ? markup.substring(pos) : markup.substring(pos, close);
                return java.util.regex.Pattern.compile("(?i)[\\s\"'/]" + java.util.regex.Pattern.quote(name) + "\\s*=").matcher(tag).find();
            }

            /** Whether an svg element is open, and no foreignObject in it. */
            private boolean inSvg() {
                for (int i = open.size() - 1; i > 0; i--) {
                    String name = open.get(i).getNodeName();
                    if (name.equalsIgnoreCase("foreignObject")) {
                        return false;
                    }
                    if (name.equalsIgnoreCase("svg")) {
                        return true;
                    }
                }
                return false;
            }

            /** Whether the open element's content is text the parser gives as it stands. */
            private boolean rawText() {
                String name = current().getNodeName().toLowerCase(java.util.Locale.ROOT);
                return name.equals("script") || name.equals("style") || name.equals("textarea") || name.equals("title");
            }

            /** The kept element whose end tag stands at the position, or null. */
            private Node2 keptEndAt(int i) {
                for (int k = keptOpen.size() - 1; k >= 0; k--) {
                    String name = keptOpen.get(k).getNodeName();
                    int after = i + 2 + name.length();
                    if (markup.regionMatches(true, i + 2, name, 0, name.length())
                            && (after >= markup.length() || " \t\n\r\f>".indexOf(markup.charAt(after)) >= 0)) {
                        return keptOpen.get(k);
                    }
                }
                return null;
            }

            /** Ends a kept element: it and what is open in it. */
            private void closeKept(Node2 element) {
                keptOpen.remove(element);
                int at = open.lastIndexOf(element);
                while (at > 0 && open.size() > at) {
                    open.remove(open.size() - 1);
                }
            }

            /** Where the text that the parser reports next begins: past the tags it dropped. */
            private int textStart() {
                int i = scanned;
                while (i < markup.length() && markup.charAt(i) == '<' && markup.startsWith("</", i)) {
                    int close = markup.indexOf('>', i);
                    if (close < 0) {
                        break;
                    }
                    i = close + 1;
                }
                return i;
            }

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

            /** Whether a start tag of a block stands at the position of the markup. */
            private boolean blockStartsAt(int pos) {
                if (pos + 1 >= markup.length() || markup.charAt(pos) != '<') {
                    return false;
                }
                int end = pos + 1;
                while (end < markup.length() && Character.isLetterOrDigit(markup.charAt(end))) {
                    end++;
                }
                return BLOCK_ELEMENTS.contains(markup.substring(pos + 1, end).toLowerCase(java.util.Locale.ROOT));
            }

            private Node2 current() {
                return open.get(open.size() - 1);
            }

            private boolean implied(MutableAttributeSet attributes, int pos) {
                return fragment && (attributes.isDefined(HTMLEditorKit.ParserCallback.IMPLIED) || pos < fragmentStart);
            }

            private Element2 element(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                // An element in an svg element (not in a foreignObject) is an SVG element with its
                // SVG name (13.2.6.5, "adjust SVG tag names"); the svg element's and their
                // attributes take their SVG names ("adjust SVG attributes"). The parser gives
                // them in lower case.
                boolean svg = inSvg();
                boolean svgAttributes = svg || tag.toString().equalsIgnoreCase("svg");
                String tagName = attributeName(tag.toString());
                Element2 element = svg ? document.createElementNS("http://www.w3.org/2000/svg", svgName(tagName, SVG_TAG_NAMES))
                        : document.createElement(tagName);
                Enumeration<?> names = attributes.getAttributeNames();
                while (names.hasMoreElements()) {
                    Object name = names.nextElement();
                    if (name == HTML.Attribute.ENDTAG || HTMLEditorKit.ParserCallback.IMPLIED.equals(name)
                            || name instanceof javax.swing.text.StyleConstants) {
                        continue;
                    }
                    // an attribute without a value (disabled, checked) has the empty string (13.1.2.3);
                    // the parser gives it as HTML.NULL_ATTRIBUTE_VALUE
                    Object value = attributes.getAttribute(name);
                    String attribute = svgAttributes ? svgName(attributeName(name.toString()), SVG_ATTRIBUTE_NAMES)
                            : attributeName(name.toString());
                    // (a malformed tag can leave a name's colon stand-in in a value, see colonNames)
                    String text = HTML.NULL_ATTRIBUTE_VALUE.equals(value) ? "" : attributeName(String.valueOf(value));
                    if (text.equalsIgnoreCase(name.toString()) && !valueWritten(pos, name.toString())) {
                        // the parser's DTD gives an attribute of one value (selected, checked) that
                        // value where the markup writes none
                        text = "";
                    }
                    element.setAttributeValue(attribute, text);
                }
                if (tag == HTML.Tag.SCRIPT) {
                    FlagSet.forNode(element).setFlag(FlagSet.parserInserted, true);
                }
                current().appendChild(element);
                return element;
            }

            @Override
            public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                scanTo(pos, true);
                if (implied(attributes, pos)) {
                    return;
                }
                if (tag == HTML.Tag.TR) {
                    rowGroup(pos);
                }
                if (!formatting.isEmpty() && INLINE_ELEMENTS.contains(tag.toString().toLowerCase(java.util.Locale.ROOT))) {
                    reconstruct();
                }
                open.add(element(tag, attributes, pos));
                lastTag = pos;
                if (rawText()) {
                    // the text of a script, style, textarea or title holds no tags: the markup is
                    // looked through again only after its end tag
                    String name = "</" + tag.toString();
                    for (int i = markup.indexOf("</", scanned); i >= 0; i = markup.indexOf("</", i + 2)) {
                        if (markup.regionMatches(true, i, name, 0, name.length())) {
                            int close = markup.indexOf('>', i);
                            scanned = Math.max(scanned, close < 0 ? markup.length() : close + 1);
                            break;
                        }
                    }
                }
            }

            @Override
            public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                scanTo(pos, true);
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
                Element2 element = element(tag, attributes, pos);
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
                scanTo(pos, true);
                if (markup.startsWith("</", pos)) {
                    lastTag = Math.max(lastTag, pos);
                }
                String name = tag.toString().toLowerCase(java.util.Locale.ROOT);
                if (!markup.startsWith("</", pos) && INLINE_ELEMENTS.contains(name) && blockStartsAt(pos)) {
                    for (int i = open.size() - 1; i > 0; i--) {
                        if (open.get(i).getNodeName().equalsIgnoreCase(name)) {
                            keptOpen.add(open.get(i));
                            return;
                        }
                    }
                }
                if (FORMATTING_ELEMENTS.contains(name) && markup.startsWith("</", pos) && !endTagAt(pos, name)) {
                    // ended by the end tag of an element around it, before its own end tag
                    for (int i = open.size() - 1; i > 0; i--) {
                        if (open.get(i).getNodeName().equalsIgnoreCase(name)) {
                            if (open.get(i) instanceof Element2) {
                                formatting.add((Element2) open.get(i));
                                formattingScope.add(scopeAt(i - 1));
                            }
                            break;
                        }
                    }
                }
                for (int i = open.size() - 1; i > 0; i--) {
                    if (open.get(i).getNodeName().equalsIgnoreCase(attributeName(tag.toString()))) {
                        keptOpen.remove(open.get(i));
                        while (open.size() > i) {
                            open.remove(open.size() - 1);
                        }
                        return;
                    }
                }
            }

            @Override
            public void handleText(char[] data, int pos) {
                scanTo(textStart(), false);
                if (!formatting.isEmpty() && !rawText()) {
                    reconstruct();
                }
                // (a malformed tag can leave a name's colon stand-in in text, see colonNames)
                String text = attributeName(new String(data));
                if (!rawText()) {
                    // The parser joins the text on both sides of a kept element's end tag and of a
                    // br end tag, which it drops: the text is split there, read along the markup
                    // (an entity is the character it gives, a run of white space the space the
                    // parser gives for it); where the two part, the rest stays as given.
                    StringBuilder piece = new StringBuilder();
                    int i = scanned;
                    int j = 0;
                    boolean matched = true;
                    while (i < markup.length() && j < text.length()) {
                        char c = markup.charAt(i);
                        if (c == '<') {
                            Node2 kept = markup.startsWith("</", i) ? keptEndAt(i) : null;
                            boolean br = kept == null && brEndAt(i);
                            int close = markup.indexOf('>', i);
                            if (kept == null && !br || close < 0) {
                                matched = j >= text.length();
                                break;
                            }
                            if (piece.length() > 0) {
                                current().appendChild(document.createTextNode(piece.toString()));
                                piece.setLength(0);
                            }
                            if (br) {
                                current().appendChild(document.createElement("br"));
                            } else {
                                closeKept(kept);
                            }
                            i = close + 1;
                            scanned = Math.max(scanned, i);
                        } else if (c == '&') {
                            // a character reference: & with its name or number, and the ; if any
                            int k = i + 1;
                            while (k < markup.length() && (Character.isLetterOrDigit(markup.charAt(k)) || markup.charAt(k) == '#')) {
                                k++;
                            }
                            if (k > i + 1 && k < markup.length() && markup.charAt(k) == ';') {
                                k++;
                            }
                            i = k;
                            // a reference past the basic plane gives a surrogate pair
                            int n = Character.isHighSurrogate(text.charAt(j)) && j + 1 < text.length() ? 2 : 1;
                            piece.append(text, j, j + n);
                            j += n;
                        } else if (c == text.charAt(j)) {
                            piece.append(c);
                            i++;
                            j++;
                        } else if (Character.isWhitespace(c)) {
                            // a run of white space the parser gave as one space, or as none
                            while (i < markup.length() && Character.isWhitespace(markup.charAt(i))) {
                                i++;
                            }
                            if (Character.isWhitespace(text.charAt(j))) {
                                piece.append(text.charAt(j));
                                j++;
                            }
                        } else {
                            matched = false;
                            break;
                        }
                    }
                    if (matched) {
                        text = piece.toString();
                        scanned = Math.max(scanned, i);
                    } else {
                        text = piece.append(text.substring(j)).toString();
                    }
                }
                if (text.length() > 0) {
                    current().appendChild(document.createTextNode(text));
                }
            }

            @Override
            public void handleComment(char[] data, int pos) {
                // the kept elements that end before the comment end there; its text is passed over
                int at = keptOpen.isEmpty() ? -1 : markup.indexOf("<!--", scanned);
                if (at >= 0) {
                    scanTo(at, false);
                    int end = markup.indexOf("-->", at + 4);
                    scanned = Math.max(scanned, end < 0 ? markup.length() : end + 3);
                }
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
        } catch (StackOverflowError e) {
            // The parser's DTD recurses without end on some malformed markup (a table part or a
            // select's content where it can't place them, left after strayTags): the document
            // keeps what was read before, as a browser keeps a damaged page.
        }
    }
}

/*
 * Turns a DOM node, or just the children of a node, into HTML markup by a recursive walk that
 * appends to one shared StringBuilder. Both public entry points go through serialize, which
 * dispatches on the DOM node type and calls escape for attribute values and for text outside raw
 * text elements. Node types without a case of their own, such as documents and fragments, write
 * nothing themselves and only serialize their children.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.serialization;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.CharacterData;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ProcessingInstruction;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TreeOwner;

/**
 * The HTML fragment serialization algorithm (HTML, 13.3 "Serializing HTML fragments"): elements
 * with their attributes, void elements without content or end tag, text escaped outside the raw
 * text elements, comments, processing instructions and document types.
 */
public final class HtmlSerializer {
    /**
     * Text whose parent element's local name, lower-cased, is in this set is written as is,
     * without escaping.
     */
    private static final java.util.Set<String> rawTextElements = new java.util.HashSet<String>(java.util.Arrays.asList(
            "style", "script", "xmp", "iframe", "noembed", "noframes", "plaintext"));
    /**
     * Names of elements written as a start tag only; matched against the lower-cased output name.
     */
    private static final java.util.Set<String> voidElements = new java.util.HashSet<String>(
            java.util.Arrays.asList(HtmlDocument.HtmlTags.TagGroups.voidElements));

    private HtmlSerializer() {
    }

    /**
     * The markup of the children of node.
     */
    public static String serializeChildren(Node2 node) {
        StringBuilder markup = new StringBuilder();
        // The starting node itself is not written, only each child in sibling order.
        for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            serialize(child, markup);
        }
        return markup.toString();
    }

    /**
     * The markup of node itself, its children included.
     */
    public static String serializeNode(Node2 node) {
        StringBuilder markup = new StringBuilder();
        serialize(node, markup);
        return markup.toString();
    }

    private static void serialize(Node2 node, StringBuilder markup) {
        // Cases are the DOM node type numbers: 1 element, 3 text, 4 CDATA section, 8 comment, 7
        // processing instruction, 10 document type.
        switch (node.getNodeType()) {
            case 1: {
                Element2 element = (Element2) node;
                // Elements in the HTML namespace drop any prefix by using the local name; other
                // elements use getTagName unchanged.
                String name = "http://www.w3.org/1999/xhtml".equals(element.getNamespaceUri())
                        ? element.getLocalName() : element.getTagName();
                markup.append('<').append(name);
                for (int i = 0; i < element.getAttributeList().getCount(); i++) {
                    Attribute attribute = element.getAttributeList().getItemAt(i);
                    // Values are escaped in attribute mode, so a value a"<b is written as
                    // a&quot;<b, with the '<' left literal.
                    markup.append(' ').append(attribute.getNodeName2()).append("=\"")
                            .append(escape(attribute.getValue(), true)).append('"');
                }
                markup.append('>');
                // A start tag such as BR lowers to br and matches, so nothing follows the '>': any
                // children of a void element are skipped.
                if (voidElements.contains(name.toLowerCase(java.util.Locale.ROOT))) {
                    return;
                }
                for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    serialize(child, markup);
                }
                // The end tag repeats the exact name used in the start tag.
                markup.append("</").append(name).append('>');
                return;
            }
            case 3:
            case 4: {
                String data = ((CharacterData) node).getData();
                Node2 parent = node.getParentNode();
                // The parent must be an element. Text a<b is written as a<b inside a script
                // element but as a&lt;b inside a p element. CDATA nodes get the same treatment and
                // no CDATA wrapper.
                if (parent != null && parent.getNodeType() == 1
                        && rawTextElements.contains(parent.getLocalName().toLowerCase(java.util.Locale.ROOT))) {
                    markup.append(data);
                } else {
                    markup.append(escape(data, false));
                }
                return;
            }
            case 8:
                // Comment data is appended without any escaping.
                markup.append("<!--").append(((CharacterData) node).getData()).append("-->");
                return;
            case 7: {
                ProcessingInstruction instruction = (ProcessingInstruction) node;
                // The space is written even when the data is empty, giving <?target >.
                markup.append("<?").append(instruction.getTarget()).append(' ').append(instruction.getData()).append('>');
                return;
            }
            case 10:
                // Only the name is written; public and system identifiers are not.
                markup.append("<!DOCTYPE ").append(((TreeOwner) node).getName()).append('>');
                return;
            default:
                for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                    serialize(child, markup);
                }
        }
    }

    /**
     * "Escaping a string": &amp; and no-break space always, &quot; in attribute mode, &lt; and
     * &gt; otherwise.
     */
    private static String escape(String text, boolean attributeMode) {
        // A null value yields an empty string, so an attribute with no value is written as
        // name="".
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(text.length());
        // Each character is looked at once and the output goes to a separate builder, so nothing
        // is escaped twice: text a & b > c becomes a &amp; b &gt; c.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                result.append("&amp;");
            } else if (c == '\u00A0') {
                result.append("&nbsp;");
            } else if (attributeMode && c == '"') {
                result.append("&quot;");
            } else if (!attributeMode && c == '<') {
                result.append("&lt;");
            } else if (!attributeMode && c == '>') {
                result.append("&gt;");
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}

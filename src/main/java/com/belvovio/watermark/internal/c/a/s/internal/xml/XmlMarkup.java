/*
 * Converts between markup text and the node tree. write walks a node recursively by its numeric
 * node type and appends to a StringBuilder the caller supplies, while a chain of Scope objects
 * records which prefixes the output has already bound, so a namespace declaration is added only
 * where it is missing. parseInto wraps a fragment in a temporary root element that redeclares the
 * namespaces in scope at the parent, and build turns the StAX events into nodes while skipping
 * that root. parseDocument passes a whole document to the same build without the wrapper. Parser
 * errors surface as XmlException carrying the parser's message.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.exceptions.XmlException;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads markup into document nodes (with the platform's StAX parser) and writes nodes as markup,
 * as .NET's XmlDocument does: no indentation, an empty element as "&lt;a /&gt;", and a namespace
 * that no enclosing written element declares declared at the end of the start tag where it is used.
 */
final class XmlMarkup {
    /**
     * Name of the temporary root that parseInto wraps around a fragment; build skips only its
     * events at depth 1, so a nested element with this name is still built.
     */
    private static final String WRAPPER = "xml-fragment-root";

    private XmlMarkup() {
    }

    /** The prefixes declared while writing, innermost first. */
    static final class Scope {
        /**
         * Null ends the chain at the outermost written element.
         */
        private final Scope parent;
        private final Map<String, String> prefixes = new HashMap<String, String>();

        Scope(Scope parent) {
            this.parent = parent;
        }

        /**
         * Walks outward so that an inner binding shadows an outer one. It returns null when no
         * scope binds the prefix, which declareIfNeeded treats differently from a binding to "".
         */
        String lookup(String prefix) {
            for (Scope s = this; s != null; s = s.parent) {
                String ns = s.prefixes.get(prefix);
                if (ns != null) {
                    return ns;
                }
            }
            return null;
        }

        /**
         * Binds the prefix only in this scope, so the binding disappears once the element that
         * owns the scope has been written.
         */
        void declare(String prefix, String ns) {
            prefixes.put(prefix, ns);
        }
    }

    /**
     * Ignores the node and returns an empty chain. As a result getInnerXml writes children as if
     * no ancestor had declared anything.
     */
    static Scope scopeOf(XmlNode node) {
        return new Scope(null);
    }

    /**
     * An attribute is written as name="value" with no leading space, and writeElement adds the
     * space. CDATA, comment and whitespace values go out unescaped. A document, a fragment and any
     * other type fall to default, which writes the children with the same scope.
     */
    static void write(XmlNode node, StringBuilder xml, Scope scope) {
        switch (node.getNodeType()) {
            case 1:
                writeElement((XmlElement) node, xml, scope);
                break;
            case 2:
                xml.append(node.getName()).append("=\"");
                escape(node.getValue(), xml, true);
                xml.append('"');
                break;
            case 3:
                escape(node.getValue(), xml, false);
                break;
            case 4:
                xml.append("<![CDATA[").append(node.getValue()).append("]]>");
                break;
            // The data follows a single space only when it is non-empty: target xml with data
            // version="1.0" gives <?xml version="1.0"?>.
            case 7:
            case 17:
                xml.append("<?").append(node.getLocalName());
                if (node.getValue().length() > 0) {
                    xml.append(' ').append(node.getValue());
                }
                xml.append("?>");
                break;
            case 8:
                xml.append("<!--").append(node.getValue()).append("-->");
                break;
            case 13:
            case 14:
                xml.append(node.getValue());
                break;
            default:
                for (XmlNode child : node.getChildNodes()) {
                    write(child, xml, scope);
                }
                break;
        }
    }

    private static void writeElement(XmlElement element, StringBuilder xml, Scope parentScope) {
        // A fresh scope per element makes its declarations visible to its descendants but not to
        // its siblings.
        Scope scope = new Scope(parentScope);
        // The element's own xmlns attributes are registered before anything is written, so the
        // later checks see them. For p:a carrying xmlns:p="u", p is bound to u here, and
        // declareIfNeeded then writes nothing.
        for (XmlAttribute a : element.getAttributes()) {
            if (XmlNode.XMLNS_NAMESPACE.equals(a.getNamespaceURI())) {
                // A default declaration binds the empty prefix, and xmlns:p binds p.
                scope.declare(a.getPrefix().length() == 0 ? "" : a.getLocalName(), a.getValue());
            }
        }
        xml.append('<').append(element.getName());
        for (XmlAttribute a : element.getAttributes()) {
            xml.append(' ');
            write(a, xml, scope);
        }
        // Missing declarations are appended after all existing attributes: first the one for the
        // element's prefix, then those for the attribute prefixes.
        declareIfNeeded(element.getPrefix(), element.getNamespaceURI(), xml, scope);
        for (XmlAttribute a : element.getAttributes()) {
            String prefix = a.getPrefix();
            // Unprefixed attributes are in no namespace, and the xml and xmlns prefixes are never
            // declared.
            if (prefix.length() > 0 && !"xmlns".equals(prefix) && !"xml".equals(prefix)) {
                declareIfNeeded(prefix, a.getNamespaceURI(), xml, scope);
            }
        }
        // An element reporting isEmpty is written as <name /> and its children are not visited.
        if (element.isEmpty()) {
            xml.append(" />");
            return;
        }
        xml.append('>');
        for (XmlNode child : element.getChildNodes()) {
            write(child, xml, scope);
        }
        xml.append("</").append(element.getName()).append('>');
    }

    private static void declareIfNeeded(String prefix, String ns, StringBuilder xml, Scope scope) {
        // Nothing is written when the prefix is already bound to this namespace, or when it is
        // unbound and the namespace is empty. For an unprefixed element in no namespace under
        // xmlns="u", bound is u, so xmlns="" is written to undo the default.
        String bound = scope.lookup(prefix);
        if (ns.equals(bound) || (bound == null && ns.length() == 0)) {
            return;
        }
        xml.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix).append("=\"");
        escape(ns, xml, true);
        xml.append('"');
        // Recording the binding in the element's scope stops a later attribute with the same
        // prefix, and any descendant, from repeating the declaration.
        scope.declare(prefix, ns);
    }

    /** Escapes markup characters; in an attribute also the quote, tab and line ends. */
    static void escape(String text, StringBuilder xml, boolean inAttribute) {
        // For example, a"b followed by a line feed gives a&quot;b&#xA; in an attribute but stays
        // unchanged in text.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    xml.append("&amp;");
                    break;
                case '<':
                    xml.append("&lt;");
                    break;
                case '>':
                    xml.append("&gt;");
                    break;
                case '"':
                    xml.append(inAttribute ? "&quot;" : "\"");
                    break;
                case '\t':
                    xml.append(inAttribute ? "&#x9;" : "\t");
                    break;
                case '\n':
                    xml.append(inAttribute ? "&#xA;" : "\n");
                    break;
                case '\r':
                    // A carriage return is always written as a reference, because XML line-end
                    // normalization would otherwise turn it into a line feed when the markup is
                    // read back.
                    xml.append("&#xD;");
                    break;
                default:
                    xml.append(c);
                    break;
            }
        }
    }

    private static XMLInputFactory factory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // Coalescing delivers adjacent text and CDATA as one event, so build creates a single text
        // node for them.
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        // With external entities and DTD support off, the input's DTD is not processed and no
        // external entity is resolved.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        return factory;
    }

    /** Parses markup (any number of top-level nodes) and appends its nodes to the parent. */
    static void parseInto(XmlNode parent, String markup) {
        // The wrapper is needed because a fragment may hold several top-level nodes or bare text,
        // which a single document cannot.
        StringBuilder wrapped = new StringBuilder("<").append(WRAPPER);
        if (parent.getNodeType() == 1) {
            Map<String, String> inScope = new HashMap<String, String>();
            // Walks from the parent to the root and keeps the first binding found for each prefix,
            // so inner bindings win. For a parent p:a in namespace u with no xmlns attribute, the
            // wrapper gets xmlns:p="u", so the fragment can use p.
            for (XmlNode n = parent; n != null; n = n.getParentNode()) {
                if (n.getNodeType() != 1) {
                    continue;
                }
                XmlElement e = (XmlElement) n;
                for (XmlAttribute a : e.getAttributes()) {
                    if (XmlNode.XMLNS_NAMESPACE.equals(a.getNamespaceURI())) {
                        String p = a.getPrefix().length() == 0 ? "" : a.getLocalName();
                        if (!inScope.containsKey(p)) {
                            inScope.put(p, a.getValue());
                        }
                    }
                }
                // An element's own prefix counts only after its xmlns attributes have been read.
                if (!inScope.containsKey(e.getPrefix())) {
                    inScope.put(e.getPrefix(), e.getNamespaceURI());
                }
            }
            for (Map.Entry<String, String> d : inScope.entrySet()) {
                StringBuilder v = new StringBuilder();
                // Escaping keeps a quote in a namespace URI from ending the attribute value.
                escape(d.getValue(), v, true);
                wrapped.append(d.getKey().length() == 0 ? " xmlns" : " xmlns:" + d.getKey()).append("=\"").append(v).append('"');
            }
        }
        wrapped.append('>').append(markup).append("</").append(WRAPPER).append('>');
        try {
            // Passing true makes build skip the wrapper's start and end events.
            build(parent, factory().createXMLStreamReader(new java.io.StringReader(wrapped.toString())), true);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    static void parseDocument(XmlElementNode document, Reader reader) {
        try {
            build(document, factory().createXMLStreamReader(reader), false);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    static void parseDocument(XmlElementNode document, InputStream input) {
        try {
            build(document, factory().createXMLStreamReader(input), false);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    /**
     * Keeps a stack of the open nodes. current is the node that receives new children.
     */
    private static void build(XmlNode target, XMLStreamReader in, boolean wrapped) throws XMLStreamException {
        XmlElementNode document = target.ownerDocumentForChildren();
        // Whitespace-only text is kept only when the owning document asks for it to be preserved.
        boolean preserve = document != null && document.getPreserveWhitespace();
        // An XML declaration node is built only for a whole document that reports a version.
        // Encoding and standalone are added only when given, as in version="1.0" encoding="UTF-8".
        if (!wrapped && in.getVersion() != null) {
            StringBuilder data = new StringBuilder("version=\"").append(in.getVersion()).append('"');
            if (in.getCharacterEncodingScheme() != null) {
                data.append(" encoding=\"").append(in.getCharacterEncodingScheme()).append('"');
            }
            if (in.standaloneSet()) {
                data.append(" standalone=\"").append(in.isStandalone() ? "yes" : "no").append('"');
            }
            target.appendChild(new XmlProcessingInstruction("xml", data.toString(), document));
        }
        Deque<XmlNode> open = new ArrayDeque<XmlNode>();
        XmlNode current = target;
        int depth = 0;
        while (in.hasNext()) {
            int event = in.next();
            switch (event) {
                case XMLStreamConstants.START_ELEMENT: {
                    depth++;
                    // depth counts start events minus end events. The wrapper sits at depth 1, so
                    // its children go straight into the target.
                    if (wrapped && depth == 1) {
                        break;
                    }
                    XmlElement element = new XmlElement(text(in.getPrefix()), in.getLocalName(), text(in.getNamespaceURI()), document);
                    // Namespace declarations become xmlns attributes ahead of the ordinary
                    // attributes, so writing reproduces them and lookupNamespace finds them.
                    // xmlns="u" gets the local name xmlns with no prefix, and xmlns:p="u" gets the
                    // prefix xmlns and the local name p.
                    for (int i = 0; i < in.getNamespaceCount(); i++) {
                        String declared = text(in.getNamespacePrefix(i));
                        XmlAttribute a = declared.length() == 0
                                ? new XmlAttribute("", "xmlns", XmlNode.XMLNS_NAMESPACE, document)
                                : new XmlAttribute("xmlns", declared, XmlNode.XMLNS_NAMESPACE, document);
                        a.setValue(text(in.getNamespaceURI(i)));
                        element.getAttributes().append(a);
                    }
                    for (int i = 0; i < in.getAttributeCount(); i++) {
                        XmlAttribute a = new XmlAttribute(text(in.getAttributePrefix(i)), in.getAttributeLocalName(i),
                                text(in.getAttributeNamespace(i)), document);
                        a.setValue(text(in.getAttributeValue(i)));
                        element.getAttributes().append(a);
                    }
                    current.appendChild(element);
                    // The previous node is pushed here and popped back on the matching end event.
                    open.push(current);
                    current = element;
                    break;
                }
                case XMLStreamConstants.END_ELEMENT:
                    depth--;
                    // The wrapper's end event brings depth back to 0 and leaves current on the
                    // target.
                    if (wrapped && depth == 0) {
                        break;
                    }
                    current = open.pop();
                    break;
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.CDATA:
                case XMLStreamConstants.SPACE: {
                    String value = in.getText();
                    // Text of either kind is never added directly under an XmlElementNode.
                    // Whitespace elsewhere is kept as type 13 only when preserve is set.
                    if (in.isWhiteSpace() || value.trim().length() == 0) {
                        if (preserve && !(current instanceof XmlElementNode)) {
                            current.appendChild(new XmlText(13, value, document));
                        }
                    } else if (!(current instanceof XmlElementNode)) {
                        current.appendChild(new XmlText(3, value, document));
                    }
                    break;
                }
                case XMLStreamConstants.COMMENT:
                    current.appendChild(new XmlText(8, in.getText(), document));
                    break;
                case XMLStreamConstants.PROCESSING_INSTRUCTION:
                    // Missing instruction data becomes "", so write's length check never sees
                    // null.
                    current.appendChild(new XmlProcessingInstruction(in.getPITarget(), text(in.getPIData()), document));
                    break;
                default:
                    break;
            }
        }
        in.close();
    }

    /**
     * StAX returns null for an absent prefix, namespace or value, and the node constructors
     * receive "" instead.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}

/*
 * Parses the whole XML input once, in the constructor, into a flat list of node records, and then
 * serves them through a forward-only cursor. load turns each StAX event into a Node holding a
 * numeric type, names, a value and a nesting depth, and attaches the element's namespace
 * declarations and attributes to it as child Nodes. read advances the position index, the
 * attribute index selects one of the current element's attributes, and every getter reads through
 * current(). lookupNamespace walks the same list backward to find enclosing elements. After close,
 * the getters return their empty defaults.
 */
package com.belvovio.watermark.internal.system.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.XmlException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * An {@link XmlReader} over a stream or a reader of XML text. The document is parsed by the
 * platform's StAX parser; namespace declarations are reported as attributes (prefix "xmlns"), and
 * an element that closes at once is reported as one empty element with no end element.
 */
public class XmlTextReader extends XmlReader {
    /**
     * One parsed item; the string fields default to "" so getters never hand back null for them.
     */
    private static final class Node {
        int type;
        String prefix = "";
        String localName = "";
        String namespaceUri = "";
        String value = "";
        boolean empty;
        /**
         * Nesting level: top-level elements are 0, content one deeper than its element, and
         * attributes their element's depth + 1.
         */
        int depth;
        List<Node> attributes;

        String name() {
            return prefix.length() == 0 ? localName : prefix + ":" + localName;
        }
    }

    /**
     * Filled only by load during construction and not changed afterwards.
     */
    private final List<Node> nodes = new ArrayList<Node>();
    /**
     * -1 before the first read; stops at nodes.size() once the list is used up.
     */
    private int position = -1;
    /**
     * -1 while on the node itself, otherwise an index into that node's attributes list.
     */
    private int attribute = -1;
    private boolean closed;

    public XmlTextReader(Stream stream) {
        this(stream.toInputStream());
    }

    /**
     * The url argument is not used.
     */
    public XmlTextReader(String url, Stream stream) {
        this(stream);
    }

    public XmlTextReader(InputStream input) {
        try {
            load(factory().createXMLStreamReader(input));
        } catch (XMLStreamException e) {
            // Only the parser's message is passed on in the XmlException.
            throw new XmlException(e.getMessage());
        }
    }

    /** A reader of the text the text reader gives (.NET XmlTextReader(TextReader)), read to its end. */
    public XmlTextReader(com.belvovio.watermark.internal.io.TextReader input) {
        // The entire text is read into memory before parsing starts.
        this(new java.io.StringReader(input.readToEnd()));
    }

    public XmlTextReader(Reader input) {
        try {
            load(factory().createXMLStreamReader(input));
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    private static XMLInputFactory factory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // Coalescing makes the parser merge adjacent text and entity pieces into one event, so
        // each run of text becomes one node.
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return factory;
    }

    private void load(XMLStreamReader in) throws XMLStreamException {
        int depth = 0;
        // A declaration node is added only when the parser reports a version, and its value
        // carries only the version pair.
        if (in.getVersion() != null) {
            Node declaration = new Node();
            declaration.type = 17;
            declaration.localName = "xml";
            declaration.value = "version=\"" + in.getVersion() + "\"";
            nodes.add(declaration);
        }
        while (in.hasNext()) {
            int event = in.next();
            Node node = new Node();
            node.depth = depth;
            switch (event) {
                case XMLStreamConstants.START_ELEMENT: {
                    node.type = 1;
                    node.prefix = text(in.getPrefix());
                    node.localName = in.getLocalName();
                    node.namespaceUri = text(in.getNamespaceURI());
                    node.attributes = new ArrayList<Node>();
                    // Namespace declarations are added before ordinary attributes, so attribute
                    // indexes count them first; for example xmlns:a="u" becomes prefix "xmlns",
                    // local name "a", value "u".
                    for (int i = 0; i < in.getNamespaceCount(); i++) {
                        Node a = new Node();
                        a.type = 2;
                        a.depth = depth + 1;
                        String declared = in.getNamespacePrefix(i);
                        if (declared == null || declared.length() == 0) {
                            a.localName = "xmlns";
                        } else {
                            a.prefix = "xmlns";
                            a.localName = declared;
                        }
                        a.namespaceUri = "http://www.w3.org/2000/xmlns/";
                        a.value = text(in.getNamespaceURI(i));
                        node.attributes.add(a);
                    }
                    for (int i = 0; i < in.getAttributeCount(); i++) {
                        Node a = new Node();
                        a.type = 2;
                        a.depth = depth + 1;
                        a.prefix = text(in.getAttributePrefix(i));
                        a.localName = in.getAttributeLocalName(i);
                        a.namespaceUri = text(in.getAttributeNamespace(i));
                        a.value = text(in.getAttributeValue(i));
                        node.attributes.add(a);
                    }
                    nodes.add(node);
                    depth++;
                    break;
                }
                case XMLStreamConstants.END_ELEMENT: {
                    depth--;
                    // If the newest node is the start element at this same depth, nothing came
                    // between start and end, so it is marked empty and no end node is added. StAX
                    // reports <a/> and <a></a> alike, so both become one empty element, while
                    // <a><!--c--></a> keeps its end node.
                    Node last = nodes.get(nodes.size() - 1);
                    if (last.type == 1 && last.depth == depth) {
                        last.empty = true;
                    } else {
                        node.type = 15;
                        node.depth = depth;
                        node.prefix = text(in.getPrefix());
                        node.localName = in.getLocalName();
                        node.namespaceUri = text(in.getNamespaceURI());
                        nodes.add(node);
                    }
                    break;
                }
                case XMLStreamConstants.CHARACTERS:
                case XMLStreamConstants.SPACE:
                    // Text made only of whitespace gets 13 and other text gets 3, for both
                    // ordinary and ignorable-space events.
                    node.type = in.isWhiteSpace() ? 13 : 3;
                    node.value = in.getText();
                    nodes.add(node);
                    break;
                case XMLStreamConstants.CDATA:
                    node.type = 4;
                    node.value = in.getText();
                    nodes.add(node);
                    break;
                case XMLStreamConstants.COMMENT:
                    node.type = 8;
                    node.value = in.getText();
                    nodes.add(node);
                    break;
                case XMLStreamConstants.PROCESSING_INSTRUCTION:
                    node.type = 7;
                    node.localName = in.getPITarget();
                    node.value = text(in.getPIData());
                    nodes.add(node);
                    break;
                // Any other event, such as a DTD or the document end, adds no node.
                default:
                    break;
            }
        }
        in.close();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private Node current() {
        // Returns null before the first read, past the last node, or after close; callers turn
        // that into "" or 0.
        if (position < 0 || position >= nodes.size() || closed) {
            return null;
        }
        Node node = nodes.get(position);
        // While an attribute is selected, the getters describe the attribute instead of its
        // element.
        return attribute >= 0 ? node.attributes.get(attribute) : node;
    }

    public boolean read() {
        // Each read leaves attribute mode first. Over 3 nodes, reads return true three times, then
        // false with position at 3, and later calls stay false without moving it.
        attribute = -1;
        if (closed || position >= nodes.size()) {
            return false;
        }
        position++;
        return position < nodes.size();
    }

    public int getNodeType() {
        Node node = current();
        return node == null ? 0 : node.type;
    }

    public String getName() {
        Node node = current();
        return node == null ? "" : node.name();
    }

    public String getLocalName() {
        Node node = current();
        return node == null ? "" : node.localName;
    }

    public String getPrefix() {
        Node node = current();
        return node == null ? "" : node.prefix;
    }

    public String getNamespaceUri() {
        Node node = current();
        return node == null ? "" : node.namespaceUri;
    }

    public String getValue() {
        Node node = current();
        return node == null ? "" : node.value;
    }

    public boolean isEmptyElement() {
        Node node = current();
        return node != null && node.type == 1 && node.empty;
    }

    public boolean isEof() {
        return closed || position >= nodes.size();
    }

    public int getDepth() {
        Node node = current();
        return node == null ? 0 : node.depth;
    }

    public int getAttributeCount() {
        // Uses position rather than current(), so on a selected attribute this still counts the
        // element's attributes; non-element nodes have a null list and count 0.
        if (closed || position < 0 || position >= nodes.size()) {
            return 0;
        }
        List<Node> attributes = nodes.get(position).attributes;
        return attributes == null ? 0 : attributes.size();
    }

    public String getAttribute(String name) {
        if (getAttributeCount() == 0) {
            return null;
        }
        // Matches the qualified name, so declarations match as "xmlns" or "xmlns:a"; the first
        // match wins and no match gives null.
        for (Node a : nodes.get(position).attributes) {
            if (a.name().equals(name)) {
                return a.value;
            }
        }
        return null;
    }

    public void moveToAttribute(int index) {
        // On a node with no attributes every index throws.
        if (index < 0 || index >= getAttributeCount()) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        attribute = index;
    }

    public boolean moveToNextAttribute() {
        // From the element (index -1) the first call selects index 0; with 2 attributes the calls
        // return true, true, then false, leaving index 1 selected.
        if (attribute + 1 < getAttributeCount()) {
            attribute++;
            return true;
        }
        return false;
    }

    public boolean moveToElement() {
        if (attribute < 0) {
            return false;
        }
        attribute = -1;
        return true;
    }

    public void close() {
        // The node list is kept, but read returns false and every getter reports the empty
        // defaults from here on.
        closed = true;
    }

    /** Looks for the declaration on the current element, then on each enclosing element outward. */
    public String lookupNamespace(String prefix) {
        // The two reserved prefixes are answered without looking at the document, even after
        // close.
        if ("xml".equals(prefix)) {
            return "http://www.w3.org/XML/1998/namespace";
        }
        if ("xmlns".equals(prefix)) {
            return "http://www.w3.org/2000/xmlns/";
        }
        if (closed || position < 0 || position >= nodes.size()) {
            return null;
        }
        // A null prefix asks for the default namespace.
        String key = prefix == null ? "" : prefix;
        Node here = nodes.get(position);
        // Only elements shallower than limit can enclose the current node; on a start or end
        // element its own start element qualifies, and on a text node its parent does.
        int limit = here.type == 1 || here.type == 15 ? here.depth + 1 : here.depth;
        for (int i = position; i >= 0; i--) {
            Node node = nodes.get(i);
            if (node.type != 1 || node.depth >= limit) {
                continue;
            }
            // Each match lowers limit, so the next match must be its parent, skipping siblings and
            // their subtrees. In <a xmlns:p="u"><b/><c>t</c></a>, from t (depth 2) the walk takes
            // c, skips b, takes a, and returns "u".
            limit = node.depth;
            for (Node a : node.attributes) {
                // The default namespace matches an unprefixed "xmlns" attribute; any other prefix
                // matches "xmlns:prefix". The nearest declaration wins.
                if (key.length() == 0 ? a.prefix.length() == 0 && "xmlns".equals(a.localName)
                        : "xmlns".equals(a.prefix) && key.equals(a.localName)) {
                    return a.value;
                }
            }
        }
        return null;
    }
}

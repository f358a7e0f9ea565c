package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TreeOwner;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The formatting-object tree (XSL-FO 1.1, chapter 6) a document is written into: fo:root with the
 * elements appended in the order they are opened. {@link #addElement} appends an element to the
 * open one and leaves it open, {@link #endElement()} closes it (at fo:root it does nothing);
 * properties and text go to the open element.
 */
public class FoOutput {
    /** The XSL-FO namespace. */
    public static final String NAMESPACE = "http://www.w3.org/1999/XSL/Format";

    /**
     * An element of the tree: its local name and namespace, the source node it was made for and
     * the pending node it was written under, its property sets in the order given, the XML
     * attributes of a copied foreign element, and its content (elements and text).
     */
    public static final class FormattingObject {
        private final String name;
        private final String namespace;
        private final FormattingObject parent;
        private final Node2 source;
        private final PendingNode owner;
        private final List<Object> properties = new ArrayList<Object>();
        private final Map<String, String> attributes = new LinkedHashMap<String, String>();
        private final List<Object> content = new ArrayList<Object>();

        FormattingObject(String name, String namespace, FormattingObject parent, Node2 source, PendingNode owner) {
            this.name = name;
            this.namespace = namespace;
            this.parent = parent;
            this.source = source;
            this.owner = owner;
        }

        public String getName() {
            return name;
        }

        public String getNamespace() {
            return namespace;
        }

        public FormattingObject getParent() {
            return parent;
        }

        /** The document node this element was made for; null for one the writer adds. */
        public Node2 getSource() {
            return source;
        }

        /** The pending node it was written under; null at the top. */
        public PendingNode getOwner() {
            return owner;
        }

        /** The property sets, in the order given. */
        public List<Object> getProperties() {
            return Collections.unmodifiableList(properties);
        }

        /** The XML attributes of a copied element (such as SVG in fo:instream-foreign-object). */
        public Map<String, String> getAttributes() {
            return Collections.unmodifiableMap(attributes);
        }

        /** The children: {@code FormattingObject}s and {@code String}s (text) in document order. */
        public List<Object> getContent() {
            return Collections.unmodifiableList(content);
        }
    }

    private final FormattingObject root = new FormattingObject("root", NAMESPACE, null, null, null);
    private final FoSchema schema = new FoSchema(NAMESPACE);
    private FormattingObject current = root;
    private TreeOwner doctype;

    public FormattingObject getRoot() {
        return root;
    }

    /** The element that is open. */
    public FormattingObject getCurrent() {
        return current;
    }

    /** The document type of the source document. */
    public TreeOwner getDoctype() {
        return doctype;
    }

    public void setDoctype(TreeOwner value) {
        doctype = value;
    }

    /** The schema the elements are written in. */
    public FoSchema getSchema() {
        return schema;
    }

    /** Appends an element to the open one and opens it. */
    public void addElement(String name, String namespace, Node2 source, PendingNode owner) {
        FormattingObject element = new FormattingObject(name, namespace, current, source, owner);
        current.content.add(element);
        current = element;
    }

    /** Appends an element with XML attributes (names to values) to the open one and opens it. */
    public void addElementWithAttributes(String name, String namespace, Map attributes, Node2 source, PendingNode owner) {
        addElement(name, namespace, source, owner);
        if (attributes != null) {
            for (Object entry : attributes.entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                current.attributes.put(String.valueOf(pair.getKey()), pair.getValue() == null ? null : String.valueOf(pair.getValue()));
            }
        }
    }

    /** Closes the open element. */
    public void endElement() {
        if (current != root) {
            current = current.parent;
        }
    }

    /** Adds a property set (properties by number) to the open element; null adds none. */
    public void addProperties(com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection properties) {
        if (properties != null) {
            current.properties.add(properties);
        }
    }

    /** Adds a property set (properties by name) to the open element; null adds none. */
    public void addProperties(com.belvovio.watermark.internal.shaded.pdf.pd.internal.render.AttributeCollection properties) {
        if (properties != null) {
            current.properties.add(properties);
        }
    }

    /** Appends text to the open element; adjacent text runs are joined; null or empty adds nothing. */
    public void addText(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        int last = current.content.size() - 1;
        if (last >= 0 && current.content.get(last) instanceof String) {
            current.content.set(last, (String) current.content.get(last) + text);
        } else {
            current.content.add(text);
        }
    }
}

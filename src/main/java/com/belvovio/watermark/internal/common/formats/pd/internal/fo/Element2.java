package com.belvovio.watermark.internal.common.formats.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Node2;
import com.belvovio.watermark.internal.common.formats.pd.internal.tree.TreeBuilder;
import com.belvovio.watermark.internal.common.formats.pd.internal.dom.PrefixInfo;
import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.RootNode;
import com.belvovio.watermark.internal.common.formats.pd.internal.properties.FormattingState;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.ParseLocation;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.XmlAttributes;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutEngine;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.LayoutVisitor;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * An element of a formatting-object tree, with the namespace prefix it is written with.
 */
public class Element2 extends Node2 {
    private String prefix;

    @Override
    public int getNodeType() {
        return 0;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    private PrefixInfo prefixInfo;
    private String localPrefix;
    private TreeBuilder builder;
    private ParseLocation location;
    private String namespaceUri;
    private String elementName;
    private final GenericList<Element2> textChildren = new GenericList<Element2>();

    public void setPrefixInfo(PrefixInfo value) {
        prefixInfo = value;
    }

    /**
     * The prefix the element is written with in the source, where one is given.
     */
    public void setLocalPrefix(String value) {
        localPrefix = value;
        if (value != null) {
            setPrefix(value);
        }
    }

    /**
     * The tree builder that made the element.
     */
    public void attachBuilder(TreeBuilder value) {
        builder = value;
    }

    public void setLocation(ParseLocation value) {
        location = value;
    }

    /**
     * The namespace and the local name of the element's type (for a formatting object, the XSL
     * namespace and the name without fo:).
     */
    public String getNamespaceUri() {
        return namespaceUri;
    }

    public void setNamespaceUri(String value) {
        namespaceUri = value;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String value) {
        elementName = value;
    }

    /**
     * Keeps a text child as it stands, not formatted.
     */
    public void addTextChild(Element2 text) {
        textChildren.addItem(text);
    }

    /**
     * The kind of the element: 3 a leader (fo:leader), 0 any other.
     */
    public int getElementType() {
        return 0;
    }

    /**
     * The property list of the element, under its parent's (XSL-FO 1.1, 5.1).
     */
    public FormattingState createState(FormattingState parentState, LayoutVisitor visitor) {
        return new FormattingState(parentState);
    }

    /**
     * The handler of the document's formatting events: the layout engine of the root the element
     * is under; null for an element under no root.
     */
    public LayoutEngine getContentHandler() {
        for (Node2 node = this; node != null; node = node.getParent()) {
            if (node instanceof RootNode) {
                return ((RootNode) node).getLayoutEngine();
            }
        }
        return null;
    }

    /**
     * Binds the element to its source location and its attributes, which become the properties
     * specified on it (5.1.1).
     */
    public void initialize(String name, ParseLocation location, XmlAttributes attributes, FormattingState state) {
        if (location != null) {
            this.location = location;
        }
        if (state != null && attributes != null) {
            state.addAttributes(attributes);
        }
    }

    /**
     * The step at the element's start, before its children are processed; none by default.
     */
    public void begin() {
    }

    /**
     * The step at the element's end, after its children; none by default.
     */
    public void end() {
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.serialization.HtmlSerializer;
import com.belvovio.watermark.internal.c.a.pd.internal.parsing.ParseTask;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ChildFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NamespaceFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.ElementFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.NameValidator;
import com.belvovio.watermark.internal.c.a.pd.internal.util.NamespaceMatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.NodeTypeChecker;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.serialization.TextCollector;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.CdataService;
import com.belvovio.watermark.internal.c.a.pd.internal.services.NodeSelector;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Element node. Its qualified name and attribute collection are final; the HTML name is resolved
 * once, when the element is built.
 */
public class Element2 extends Node2 implements TypeInfo {

    private final QualifiedName qualifiedName;
    private final AttributeCollection attributes;
    private HtmlName htmlName;

    public HtmlName getHtmlName() {
        return htmlName;
    }

    private void setHtmlName(HtmlName value) {
        htmlName = value;
    }

    public Element2(QualifiedName qualifiedName, HtmlDocument2 ownerDocument) {
        super(ownerDocument);

        this.qualifiedName = qualifiedName;

        // Resolve the HtmlName from the local name so that lookups can easily be
        // qualified when required.
        setHtmlName(HtmlName.lookup(qualifiedName.getLocalName()));

        // The collection is bound to this element as its owner.
        attributes = new AttributeCollection(this);
    }

    @Override
    public String getLocalName() {
        return qualifiedName.getLocalName();
    }

    @Override
    public String getNamespaceUri() {
        return qualifiedName.getNamespaceUri();
    }

    @Override
    public String getPrefix() {
        return qualifiedName.getPrefix();
    }

    @Override
    public String getNodeName() {
        return getTagName();
    }

    @Override
    public int getNodeType() {
        // element node
        return 1;
    }

    public String getTagName() {
        // The tag name is the qualified name's normalized form, so it may differ in case or form
        // from the local name.
        return qualifiedName.getNormalizedName();
    }

    public String getId() {
        // A missing id attribute comes back as an empty string. Use hasAttribute to tell "absent"
        // from "empty".
        String s = getAttributeValue("id");
        if (s == null) {
            s = Strings.EMPTY;
        }

        return s;
    }

    public void setId(String value) {
        setAttributeValue("id", value);
    }

    public String getClassName() {
        // As with getId, a missing class attribute gives an empty string, never null.
        String s = getAttributeValue("class");
        if (s == null) {
            s = Strings.EMPTY;
        }

        return s;
    }

    public void setClassName(String value) {
        setAttributeValue("class", value);
    }

    public AttributeCollection getAttributes() {
        return attributes;
    }

    /**
     * Returns the value of the attribute with the given name. Null is returned
     * when the attribute does not exist.
     *
     * @param name The name of the attribute that should be retrieved.
     *
     * @return Returns the value of the attribute with the given name.
     */
    public String getAttributeValue(String name) {
        // The lookup uses the local name only, so namespace and prefix are not considered.
        Attribute attr = attributes.findByLocalName(name);
        if (attr == null) {
            return null;
        }

        return attr.getValue();
    }

    /**
     * Returns the value of the attribute with the given name and namespace URI.
     * Null is returned when the attribute does not exist.
     *
     * @param namespaceUri The namespace URI of the attribute.
     * @param localName    The name of the attribute that should be retrieved.
     *
     * @return Returns the value of the attribute with the given name and
     * namespace URI, or null.
     */
    public String getAttributeValueNs(String namespaceUri, String localName) {
        Attribute attr = attributes.findByNamespaceAndName(namespaceUri, localName);
        if (attr != null) {
            return attr.getValue();
        }

        return null;
    }

    /**
     * Same as getAttributeValue: null when the attribute does not exist.
     */
    public String getAttribute(String name) {
        return getAttributeValue(name);
    }

    /**
     * Same as setAttributeValue.
     */
    public void setAttribute(String name, String value) {
        setAttributeValue(name, value);
    }

    /**
     * Sets the value of the attribute with the given name.
     *
     * @param name  The name of the attribute.
     * @param value The new value of the attribute.
     */
    public void setAttributeValue(String name, String value) {
        // The name is checked before any lower-casing; an invalid name throws
        // InvalidCharacterError and leaves the attributes unchanged.
        if (!NameValidator.isValid(name)) {
            throw DomExceptionFactory.getInstance().create("InvalidCharacterError");
        }

        // Attribute names of HTML elements in HTML or XHTML documents are
        // lower-cased.
        if (NamespaceMatcher.matches(this.getNamespaceUri(),
                "http://www.w3.org/1999/xhtml") && NodeTypeChecker.contains(
                MediaType.fromUrl(getOwnerDocument().getBaseUrlString()), new MediaType[]{
                        HtmlDocument.MimeTypes.htmlMime, HtmlDocument.MimeTypes.xhtmlMime})) {
            name = Strings.toLowerCase(name);
        }

        Attribute attr = attributes.findByLocalName(name);
        if (attr == null) {
            // The attribute does not yet exist, create the item and append
            attr = new Attribute(QualifiedName.create(name, null, null, this.getOwnerDocument()), this.getOwnerDocument());
            attr.setValue(value);

            attributes.appendItem(attr);
        } else {
            // The attribute already exists, just update its value.
            attributes.setItemValue(attr, value);
        }
    }

    /**
     * Creates a new attribute (including its value).
     *
     * @param namespaceUri  The namespace URI of the new attribute.
     * @param qualifiedName The new attribute with optional prefix.
     * @param value         The value of the new attribute.
     */
    public void setAttributeNs(String namespaceUri, String qualifiedName, String value) {
        String localName = null;
        String prefix = null;

        // One-element arrays serve as out parameters. validateAndExtract may replace the namespace
        // and fills in prefix and local name.
        String[] namespaceUris = new String[]{namespaceUri};
        String[] prefixes = new String[]{prefix};
        String[] localNames = new String[]{localName};

        QualifiedName.validateAndExtract(qualifiedName, namespaceUris, prefixes, localNames, this.getOwnerDocument());

        namespaceUri = namespaceUris[0];
        prefix = prefixes[0];
        localName = localNames[0];

        attributes.setAttributeValue(namespaceUri, prefix, localName, value);
    }

    /**
     * Removes the attribute with the given name.
     *
     * @param name The name of the attribute to remove.
     */
    public void removeAttribute(String name) {
        attributes.removeNamedItem(name);
    }

    /**
     * Removes the attribute with the given local name and namespace URI.
     *
     * @param namespaceUri The namespace URI of the attribute that should be
     *                     removed.
     * @param localName    The local name of the attribute that should be
     *                     removed.
     */
    public void removeAttributeNs(String namespaceUri, String localName) {
        attributes.removeNamedItemNS(namespaceUri, localName);
    }

    /**
     * Returns a value indicating whether the current element contains an
     * attribute with the given name.
     *
     * @param name The name of the attribute.
     *
     * @return Returns a value indicating whether the current element contains
     * an attribute with the given name.
     */
    public boolean hasAttribute(String name) {
        return (attributes.findByLocalName(name) != null);
    }

    /**
     * Returns a value indicating whether the current element contains an
     * attribute with the given name and namespace URI.
     *
     * @param namespaceUri The namespace URI of the attribute.
     * @param localName    The name of the attribute.
     *
     * @return Returns a value indicating whether the current element contains
     * an attribute with the given name and namespace URI.
     */
    public boolean hasAttributeNs(String namespaceUri, String localName) {
        return (attributes.findByNamespaceAndName(namespaceUri, localName) != null);
    }

    /**
     * Returns the attribute with the given name.
     *
     * @param name The name that is used to identify the attribute.
     *
     * @return Returns the attribute with the given name.
     */
    public Attribute getAttributeNode(String name) {
        return attributes.findByLocalName(name);
    }

    /**
     * Adds the attribute to the attribute collection of the current element.
     *
     * @param attr The attribute to add.
     *
     * @return Returns the result of the collection's set operation.
     */
    public Attribute setAttributeNode(Attribute attr) {
        return attributes.setNamedItem(attr);
    }

    /**
     * Removes the attribute from the attribute collection.
     *
     * @param attr The Attribute that should be removed.
     *
     * @return Returns the result of the collection's remove operation.
     */
    public Attribute removeAttributeNode(Attribute attr) {
        // The removal is by the attribute's node name, so it removes whatever attribute currently
        // holds that name.
        return attributes.removeNamedItem(attr.getNodeName2());
    }

    /**
     * Returns the given attribute using the namespace URI and the local name.
     *
     * @param namespaceUri The namespace URI of the attribute.
     * @param localName    The local name of the attribute.
     *
     * @return Returns the given attribute using the namespace URI and the local
     * name.
     */
    public Attribute getAttributeNodeNs(String namespaceUri, String localName) {
        return attributes.findByNamespaceAndName(namespaceUri, localName);
    }

    /**
     * Inserts the given attribute into the attribute list.
     *
     * @param attr The Attribute object to insert.
     *
     * @return Returns the result of the collection's set operation.
     */
    public Attribute setAttributeNodeNs(Attribute attr) {
        return attributes.setNamedItem(attr);
    }

    /**
     * Returns the child elements that match the given tag name.
     *
     * @param tagName The tag name to match.
     *
     * @return Returns a list of the matching elements.
     */
    public ChildElementList getChildElementsByTagName(String tagName) {
        return new ChildElementList(this, new TagNameFilter(tagName));
    }

    /**
     * Returns the child elements that match the given namespace and local
     * name.
     *
     * @param namespaceUri The namespace URI to match.
     * @param localName    The local name to match.
     *
     * @return Returns a list of the matching elements.
     */
    public ChildElementList getChildElementsByTagNameNs(String namespaceUri, String localName) {
        return new ChildElementList(this,
                new NamespaceFilter(namespaceUri, localName, getOwnerDocument().getNameTable().intern("*")));
    }

    /**
     * Removes the context node from the tree.
     */
    public void remove() {
        // A detached element is left as is, with no error.
        if (getParentNode() != null) {
            getParentNode().removeChild(this);
        }
    }

    /**
     * Returns the next element found by an element traversal starting at this
     * element.
     *
     * @return Returns the next element, or null.
     */
    public Element2 getNextElement() {
        // A fresh traversal is made for each call and disposed in finally, even when the
        // conversion throws.
        TraversalNode traversal = getOwnerDocument().createTraversal(this, 1L, null);

        try {
            return TypeConverter.convert(traversal.getNextNode(), Element2.class);
        } finally {
            if (traversal != null) {
                traversal.dispose();
            }
        }
    }

    /**
     * Returns the previous element found by an element traversal starting at
     * this element.
     *
     * @return Returns the previous element, or null.
     */
    public Element2 getPreviousElement() {
        TraversalNode traversal = getOwnerDocument().createTraversal(this, 1L, null);

        try {
            return TypeConverter.convert(traversal.getPreviousNode(), Element2.class);
        } finally {
            if (traversal != null) {
                traversal.dispose();
            }
        }
    }

    /**
     * The first child that is an element (DOM 4.2.6, firstElementChild), or null when no child is
     * an element; its callers (a table's colgroups, a table's caption, the binding's
     * firstElementChild) read it so.
     */
    public Element2 getFirstElementChild() {
        Node2 next = getFirstChild();
        while (next != null) {
            // Children are tested against node type 1 (element), with the same conversion applied
            // to both sides.
            if (TypeConverter.bitValue(next.getNodeType(), 8) == TypeConverter.bitValue(1, 8)) {
                return (Element2) next;
            }

            next = next.getNextSibling();
        }

        return null;
    }

    /**
     * The last child that is an element (DOM 4.2.6, lastElementChild), or null when no child is an
     * element.
     */
    public Element2 getLastElementChild() {
        Node2 next = getLastChild();
        while (next != null) {
            if (TypeConverter.bitValue(next.getNodeType(), 8) == TypeConverter.bitValue(1, 8)) {
                return (Element2) next;
            }

            next = next.getPreviousSibling();
        }

        return null;
    }

    /**
     * Returns the length of the unfiltered child list of the current node.
     *
     * @return Returns the length of the unfiltered child list.
     */
    public int getNodeLength() {
        // Each call builds a new unfiltered list only to read its length.
        return getChildNodes2().getLength();
    }

    /**
     * Returns an unfiltered child list of the current node.
     *
     * @return Returns an unfiltered child list of the current node.
     */
    public ChildElementList getChildNodes2() {
        // A null filter means every child is listed.
        return new ChildElementList(this, null);
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        // The clone is created from the namespace and normalized tag name, not from this element's
        // qualified name object.
        Element2 clone = getOwnerDocument().createElementNs(this.getNamespaceUri(), this.getNodeName());

        if (attributes.getCount() != 0) {
            Iterator attributeSource = attributes.getEnumerator();
            try {
                while (attributeSource.hasNext()) {
                    // Each attribute is cloned on its own, so the clone never shares Attribute
                    // objects with this element.
                    Attribute attr = (Attribute) ((Attribute) attributeSource.next()).cloneNode(true);
                    clone.attributes.setNamedItem(attr);
                }
            } finally {
                // The enumerator is disposed only when it implements Disposable.
                if (TypeConverter.isInstance(attributeSource, Disposable.class)) {
                    ((Disposable) attributeSource).dispose();
                }
            }
        }

        // A shallow clone keeps the attributes but has no children; a deep clone copies every
        // child recursively, in order.
        if (deep) {
            Node2 child = this.getFirstChild();
            while (child != null) {
                clone.appendChild(child.cloneNode(true));
                child = child.getNextSibling();
            }
        }

        return clone;
    }

    /**
     * Finds all elements that match the selector.
     */
    public ChildElementList getElementsByTagName(String selector) {
        // The argument is used as a selector by the NodeSelector service. That service is fetched
        // under the StyleServiceProvider key and cast.
        return ((NodeSelector) getOwnerDocument().getContext().getService(StyleServiceProvider.class)).selectAll(selector, this);
    }

    /**
     * Finds the first element that matches the selector.
     */
    public Element2 getElementByTagName(String selector) {
        return ((NodeSelector) getOwnerDocument().getContext().getService(StyleServiceProvider.class)).selectFirst(selector, this);
    }

    /**
     * Returns the type info object of the context node.
     *
     * @return Returns the type info object of the context node.
     */
    public NodeTypeInfo getTypeInfo() {
        return new NodeTypeInfo(this);
    }

    /**
     * Sets the flag of the attribute with the given name, if it exists.
     */
    public void setAttributeFlag(String name, boolean flag) {
        Attribute attr = getAttributeNode(name);
        if (attr != null) {
            attr.setFlag(flag);
        }
    }

    /**
     * Sets the flag of the attribute with the given namespace URI and local
     * name, if it exists.
     */
    public void setAttributeFlagNs(String namespaceUri, String localName, boolean flag) {
        Attribute attr = getAttributeNodeNs(namespaceUri, localName);
        if (attr != null) {
            attr.setFlag(flag);
        }
    }

    /**
     * Sets the flag of this element's attribute that has the same name as the
     * given attribute, if it exists.
     */
    public void setAttributeNodeFlag(Attribute attr, boolean flag) {
        Attribute existing = getAttributeNode(attr.getNodeName2());
        if (existing != null) {
            existing.setFlag(flag);
        }
    }

    /**
     * Sets the text content of the element to the specified text. All child
     * nodes are removed first.
     *
     * @param value The new text of all children.
     */
    public void setTextContent(String value) {
        // The next sibling is read before removal, so the walk can continue once the child is
        // detached.
        Node2 child = this.getFirstChild();
        while (child != null) {
            Node2 next = child.getNextSibling();
            removeChild(child);
            child = next;
        }

        // The value becomes one text child, none for an empty value (DOM 4.10, "string replace
        // all").
        if (value != null && value.length() > 0) {
            appendChild(getOwnerDocument().createTextNode(value));
        }
    }

    /**
     * Gets the text content of the current element.
     */
    public String getTextContent() {
        CdataService provider = (CdataService) (getOwnerDocument().getContext().getService(CdataService.class));
        TextCollector textVisitor = provider.createTextCollector(getOwnerDocument().getContext());
        // The ElementFilter limits collection relative to this element; getText below collects
        // with no filter.
        textVisitor.setFilter(new ElementFilter(this));
        return textVisitor.collect(this);
    }

    public String getText() {
        CdataService provider = (CdataService) (getOwnerDocument().getContext().getService(CdataService.class));
        return provider.createTextCollector(getOwnerDocument().getContext()).collect(this);
    }

    /**
     * This is an empty hook that runs nothing by default.
     */
    public void onAttributeChanged(String name) {
    }

    /**
     * Checks if this element has particular HTML name
     */
    public boolean hasHtmlName(HtmlName name) {
        // A null name always gives false, even when this element's HTML name is also null.
        if (ObjectHelper.equals(null, name)) {
            return false;
        }

        return ObjectHelper.equals(getHtmlName(), name);
    }

    public ChildElementList getChildElementsByTag(String tagName) {
        return getChildElementsByTagName(tagName);
    }

    /**
     * The attributes of the element.
     */
    public AttributeCollection getAttributeList() {
        return attributes;
    }

    // The Element interface's members under their IDL names (DOM Standard, 4.9; DOM Parsing,
    // innerHTML and outerHTML).

    public String getAttributeNS(String namespaceUri, String localName) {
        return getAttributeValueNs(namespaceUri, localName);
    }

    public void setAttributeNS(String namespaceUri, String qualifiedName, String value) {
        setAttributeNs(namespaceUri, qualifiedName, value);
    }

    public void removeAttributeNS(String namespaceUri, String localName) {
        removeAttributeNs(namespaceUri, localName);
    }

    public boolean hasAttributeNS(String namespaceUri, String localName) {
        return hasAttributeNs(namespaceUri, localName);
    }

    public Attribute getAttributeNodeNS(String namespaceUri, String localName) {
        return getAttributeNodeNs(namespaceUri, localName);
    }

    public Attribute setAttributeNodeNS(Attribute attr) {
        return setAttributeNodeNs(attr);
    }

    public void setIdAttribute(String name, boolean isId) {
        setAttributeFlag(name, isId);
    }

    public void setIdAttributeNS(String namespaceUri, String localName, Boolean isId) {
        setAttributeFlagNs(namespaceUri, localName, isId.booleanValue());
    }

    public void setIdAttributeNode(Attribute attr, boolean isId) {
        setAttributeNodeFlag(attr, isId);
    }

    public ChildElementList getElementsByTagNameNS(String namespaceUri, String localName) {
        return getChildElementsByTagNameNs(namespaceUri, localName);
    }

    public ChildElementList querySelectorAll(String selectors) {
        return getElementsByTagName(selectors);
    }

    public Element2 querySelector(String selectors) {
        return getElementByTagName(selectors);
    }

    public NodeTypeInfo getSchemaTypeInfo() {
        return getTypeInfo();
    }

    public void removeNode() {
        remove();
    }

    /**
     * The element children of this element.
     */
    public ChildElementList getChildren() {
        return new ChildElementList(this, new ChildFilter(this));
    }

    public int getChildElementCount() {
        int count = 0;
        for (Node2 child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1) {
                count++;
            }
        }
        return count;
    }

    public Element2 getPreviousElementSibling() {
        for (Node2 node = getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
            if (node.getNodeType() == 1) {
                return (Element2) node;
            }
        }
        return null;
    }

    public Element2 getNextElementSibling() {
        for (Node2 node = getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == 1) {
                return (Element2) node;
            }
        }
        return null;
    }

    public String getInnerHTML() {
        return HtmlSerializer.serializeChildren(this);
    }

    /**
     * Replaces the children of this element with the nodes that markup parses to.
     */
    public void setInnerHTML(String markup) {
        removeAllChildren();
        ParseTask.parseInto(getOwnerDocument(), this, markup, true);
    }

    public String getOuterHTML() {
        return HtmlSerializer.serializeNode(this);
    }

    /**
     * Replaces this element in its parent with the nodes that markup parses to; an element
     * without a parent is left as it is.
     */
    public void setOuterHTML(String markup) {
        Node2 parent = getParentNode();
        if (parent == null) {
            return;
        }
        DocumentFragment fragment = getOwnerDocument().createDocumentFragment();
        ParseTask.parseInto(getOwnerDocument(), fragment, markup, true);
        while (fragment.getFirstChild() != null) {
            parent.insertBefore(fragment.getFirstChild(), this);
        }
        parent.removeChild(this);
    }
}

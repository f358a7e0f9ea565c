package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.SiblingNodeList;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventTarget;
import com.belvovio.watermark.internal.pdf.internal.observers.Binding;
import com.belvovio.watermark.internal.c.a.pd.internal.mutations.MutationRecord;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Base class of the nodes in a document tree.
 * 
 */
public abstract class Node2 extends DomNode implements EventTarget {

    public GenericList<Binding> getListeners() {
        return listeners;
    }

    private void setListeners(GenericList<Binding> value) {
        listeners = value;
    }

    /**
     * The bindings registered on this node.
     */
    private GenericList<Binding> listeners;

    /**
     * The state flags of this node.
     */
    private FlagSet flags = new FlagSet();

    /**
     * The namespace resolver.
     */
    private NodeFilter namespaceResolver;

    /**
     * The local name of the node.
     */
    private String localName;

    /**
     * The full namespace value.
     */
    private String namespaceUri;

    /**
     * The prefix value of the node.
     */
    private String prefix;

    /**
     * The value of the node.
     */
    private String nodeValue;

    /**
     * The associated document of the node.
     */
    private HtmlDocument2 ownerDocument;

    private Node2 parentNode;

    /**
     * The previous sibling; for the first child this is the last child.
     */
    private Node2 previousSibling;

    private Node2 nextSibling;

    private Node2 firstChild;

    private SiblingNodeList childNodes;

    private AttributeCollection attributes;

    /**
     * Each node gets its own child list, a namespace resolver bound to itself, an event
     * registration and an empty listener list.
     */
    protected Node2(HtmlDocument2 ownerDocument) {
        this.ownerDocument = ownerDocument;
        this.childNodes = new SiblingNodeList(this);
        this.namespaceResolver = new NamespaceResolver(this);
        this.eventRegistration = EventRegistry.create(this);
        this.setListeners(new GenericList<>());
    }

    /**
     * A node made without an owner document.
     */
    protected Node2() {
        this(null);
    }

    public FlagSet getFlags() {
        return flags;
    }

    /**
     * This flag is needed because the first child's previousSibling points to the last child.
     * getPreviousSibling relies on it to return null.
     */
    public boolean isFirstChild() {
        return this.flags.isMarked(FlagSet.nodeFirstChild);
    }

    public void setFirstChild(boolean value) {
        this.flags.setMarked(FlagSet.nodeFirstChild, value);
    }

    /**
     * Is this node read only?
     */
    public boolean isReadOnly() {
        return this.flags.isMarked(FlagSet.nodeReadOnly);
    }

    /**
     * Sets whether this node is read only.
     */
    public void setReadOnly(boolean value) {
        this.flags.setMarked(FlagSet.nodeReadOnly, value);
    }

    /**
     * Returns a value indicating the type of this node.
     */
    public abstract int getNodeType();

    /**
     * Retrieves the local name of the node.
     */
    public String getLocalName() {
        return this.localName;
    }

    /**
     * Retrieves the namespace uri of the node.
     */
    public String getNamespaceUri() {
        return this.namespaceUri;
    }

    /**
     * Represents the prefix namespace associated to the node in which it is
     * defined, or used.
     */
    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(/* [canBeNull] */String prefix) {
        this.prefix = prefix;
    }

    /**
     * Represents the name of this node.
     */
    public abstract String getNodeName();

    /**
     * Represents the base uri of the owner document, or null if there is no
     * owner document.
     */
    public String getBaseUri() {
        if (this.getOwnerDocument() == null) {
            return null;
        }

        return this.getOwnerDocument().getBaseUri();
    }

    /**
     * Represents the document that this node directly belongs to, if any, null
     * otherwise.
     */
    public HtmlDocument2 getOwnerDocument() {
        return this.ownerDocument;
    }

    /**
     * Pushes the new owner document down the whole subtree, one child at a time.
     */
    public void setOwnerDocument(HtmlDocument2 ownerDocument) {
        Node2 node = this.firstChild;
        this.ownerDocument = ownerDocument;
        while (node != null) {
            node.setOwnerDocument(ownerDocument);
            node = node.nextSibling;
        }
    }

    /**
     * Represents the parent node of this node, or {@code null} if the node is
     * not in a tree.
     */
    public Node2 getParentNode() {
        return this.parentNode;
    }

    /**
     * Gets the parent node as an element, or null if the parent is not an
     * element.
     */
    public Element2 getParentElement() {
        // Returns the parent only when its node type is 1, an element. A document parent yields
        // null.
        if ((this.getParentNode() != null)
                && TypeConverter.toMaskedValue(Integer.valueOf(this.getParentNode().getNodeType()), 8)
                        == TypeConverter.toMaskedValue(Integer.valueOf(1), 8)) {
            return (Element2) this.getParentNode();
        }

        return null;
    }

    /**
     * Determines whether the prototype node holds any child nodes.
     */
    public boolean hasChildNodes() {
        return this.firstChild != null;
    }

    /**
     * Represents the {@link SiblingNodeList} of the children of this node.
     */
    public SiblingNodeList getChildNodes() {
        return this.childNodes;
    }

    /**
     * Represents the first child of the node. If there is no such node, this
     * returns null.
     */
    public Node2 getFirstChild() {
        return this.firstChild;
    }

    /**
     * Represents the last child of the node. If there is no such node, this
     * returns null
     */
    public Node2 getLastChild() {
        // Reads the last child through the first child's back link, so no walk is needed.
        return (this.firstChild != null) ? this.firstChild.previousSibling : null;
    }

    /**
     * Gets the previous sibling of the node.If there is no such node, this
     * returns null
     */
    public Node2 getPreviousSibling() {
        // Hides the back link: the first child reports no previous sibling even though the field
        // holds the last child.
        return this.isFirstChild() ? null : this.previousSibling;
    }

    /**
     * Gets the next sibling of the node. If there is no such node, this returns
     * null.
     */
    public Node2 getNextSibling() {
        return this.nextSibling;
    }

    /**
     * Represents the {@link AttributeCollection} of this node.
     */
    public AttributeCollection getAttributes() {
        return this.attributes;
    }

    /**
     * Represents the value of the node.
     */
    public String getNodeValue() {
        return this.nodeValue;
    }

    public void setNodeValue(/* [canBeNull] */String value) {
        this.nodeValue = value;
    }

    /**
     * Gets or sets the text content of the node.
     */
    public String getTextContent() {
        // node types 7 and 8 return their node value; 9, 10 and 12 have no text content
        if ((TypeConverter.toMaskedValue(Integer.valueOf(this.getNodeType()), 8)) == (TypeConverter
                .toMaskedValue(Integer.valueOf(8), 8))
                || (TypeConverter.toMaskedValue(Integer.valueOf(this.getNodeType()), 8)) == (TypeConverter
                        .toMaskedValue(Integer.valueOf(7), 8))) {
            return this.getNodeValue();
        } else if ((TypeConverter.toMaskedValue(Integer.valueOf(this.getNodeType()), 8)) == (TypeConverter
                .toMaskedValue(Integer.valueOf(9), 8))
                || (TypeConverter.toMaskedValue(Integer.valueOf(this.getNodeType()), 8)) == (TypeConverter
                        .toMaskedValue(Integer.valueOf(10), 8))
                || (TypeConverter.toMaskedValue(Integer.valueOf(this.getNodeType()), 8)) == (TypeConverter
                        .toMaskedValue(Integer.valueOf(12), 8))) {
            return null;
        }

        // A node with no children returns an empty string, not null.
        Node2 node = this.getFirstChild();
        if (node == null) {
            return Strings.Empty;
        }

        TextBuilder data = new TextBuilder();

        while (node != null) {
            // Only CDATA (4), text (3) and element (1) children contribute. Elements contribute
            // recursively, and comments and processing instructions are skipped.
            if ((TypeConverter.toMaskedValue(Integer.valueOf(node.getNodeType()), 8)) == (TypeConverter
                    .toMaskedValue(Integer.valueOf(4), 8))
                    || (TypeConverter.toMaskedValue(Integer.valueOf(node.getNodeType()), 8)) == (TypeConverter
                            .toMaskedValue(Integer.valueOf(3), 8))
                    || (TypeConverter.toMaskedValue(Integer.valueOf(node.getNodeType()), 8)) == (TypeConverter
                            .toMaskedValue(Integer.valueOf(1), 8))) {
                data.append(node.getTextContent());
            }

            node = node.getNextSibling();
        }

        return data.toString();
    }

    public void setTextContent(/* [canBeNull] */String value) {
        Node2 node = this.getFirstChild();
        // A lone text child is handed the value. TextNode replaces itself through
        // replaceWholeText, which leaves no child when the value is null or empty.
        if (node != null && node.getNextSibling() == null
                && (TypeConverter.toMaskedValue(Integer.valueOf(node.getNodeType()), 8)) == (TypeConverter
                        .toMaskedValue(Integer.valueOf(3), 8))) {
            node.setTextContent(value);
        } else {
            // Any other content is removed entirely and replaced by a single new text node.
            this.removeAllChildren();
            this.appendChild(this.getOwnerDocument().createTextNode(value));
        }
    }

    /**
     * Normalizes this node (DOM 4.4): in its subtree, empty text nodes are removed and each run of
     * adjacent text nodes becomes one, the first, holding their data.
     */
    public void normalize() {
        Node2 child = this.getFirstChild();
        while (child != null) {
            Node2 next = child.getNextSibling();
            if (child.getNodeType() == 3) {
                StringBuilder data = new StringBuilder(child.getNodeValue() == null ? "" : child.getNodeValue());
                while (next != null && next.getNodeType() == 3) {
                    Node2 following = next.getNextSibling();
                    data.append(next.getNodeValue() == null ? "" : next.getNodeValue());
                    this.removeChild(next);
                    next = following;
                }
                if (data.length() == 0) {
                    this.removeChild(child);
                } else if (!data.toString().equals(child.getNodeValue())) {
                    child.setNodeValue(data.toString());
                }
            } else {
                child.normalize();
            }
            child = next;
        }
    }

    /**
     * Clones a node. This is an abstract method; inheriting classes should
     * override the appropriate method describing how the node should be copied.
     *
     * @param deep
     *            If set to <c>true</c> then we also copy all child nodes.
     */
    public abstract Node2 cloneNode(boolean deep);

    public boolean isSameNode(Node2 other) {
        // Sameness is reference identity (DOM 4.4, isSameNode); equality below is structural.
        return ObjectHelper.referenceEquals(this, other);
    }

    /**
     * Whether the other node equals this one (DOM 4.4, "node A equals node B"): the same node
     * type, names, value (the data of a text, comment or processing instruction, an attribute's
     * value), a document type's public and system ids, the same attributes (by namespace and local
     * name, with the same values, in any order), and children that are equal in the same order.
     */
    public boolean isEqualNode(Node2 other) {
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (other == null || other.getNodeType() != this.getNodeType()
                || !sameString(this.getNodeName(), other.getNodeName())
                || !sameString(this.getLocalName(), other.getLocalName())
                || !sameString(this.getNamespaceUri(), other.getNamespaceUri())
                || !sameString(this.getPrefix(), other.getPrefix())
                || !sameString(this.getNodeValue(), other.getNodeValue())) {
            return false;
        }
        if (this instanceof TreeOwner) {
            TreeOwner type = (TreeOwner) this;
            TreeOwner otherType = (TreeOwner) other;
            if (!sameString(type.getPublicId(), otherType.getPublicId())
                    || !sameString(type.getSystemId(), otherType.getSystemId())) {
                return false;
            }
        }
        AttributeCollection attributes = this.getAttributes();
        AttributeCollection otherAttributes = other.getAttributes();
        int count = attributes == null ? 0 : attributes.getCount();
        if (count != (otherAttributes == null ? 0 : otherAttributes.getCount())) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Attribute attribute = attributes.getItemAt(i);
            Attribute match = otherAttributes.findByNamespaceAndName(attribute.getNamespaceUri(), attribute.getLocalName());
            if (match == null || !sameString(attribute.getValue(), match.getValue())) {
                return false;
            }
        }
        Node2 child = this.getFirstChild();
        Node2 otherChild = other.getFirstChild();
        while (child != null && otherChild != null) {
            if (!child.isEqualNode(otherChild)) {
                return false;
            }
            child = child.getNextSibling();
            otherChild = otherChild.getNextSibling();
        }
        return child == null && otherChild == null;
    }

    private static boolean sameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String lookupPrefix(/* [canBeNull] */String namespaceUri) {
        return this.namespaceResolver.lookupPrefix(namespaceUri);
    }

    public String lookupNamespaceUri(/* [canBeNull] */String prefix) {
        return this.namespaceResolver.lookupNamespaceUri(prefix);
    }

    public boolean isDefaultNamespace(/* [canBeNull] */String namespaceUri) {
        return this.namespaceResolver.isDefaultNamespace(namespaceUri);
    }

    public Node2 insertBefore(Node2 newChild, Node2 refChild) {
        // A document fragment's children go in its place, in order, and it is left empty (DOM
        // 4.2.3, "insert"): a fragment never stands in a tree itself.
        if (newChild instanceof DocumentFragment) {
            while (newChild.getFirstChild() != null) {
                this.insertBefore(newChild.getFirstChild(), refChild);
            }
            return newChild;
        }

        // Inserting a node before itself removes it and reinserts it before its next sibling. The
        // position is unchanged, but a mutation record is still dispatched.
        if (newChild == refChild) {
            Node2 refGhost = refChild.getNextSibling();
            this.removeChild(newChild);
            this.insertBefore(newChild, refGhost);
            return newChild;
        }

        // A node can't be inserted into itself or into its own subtree (DOM 4.2.3): the cycle
        // would make every walk of the tree endless, so this check always runs.
        if (this.isAncestor(newChild, this)) {
            throw DomExceptionFactory.getInstance().createException("HierarchyRequestError");
        }

        // The document, read-only and parent checks run only while the owner document reports
        // async loading (the document's strictErrorChecking); otherwise they are skipped.
        if (this.ownerDocument.isAsyncLoading()) {
            if (this.isAncestor(newChild, this)) {
                throw DomExceptionFactory.getInstance().createException("HierarchyRequestError");
            } else if (newChild.getOwnerDocument() != this.ownerDocument) {
                throw DomExceptionFactory.getInstance().createException("WrongDocumentError");
            } else if (this.isReadOnly()) {
                throw DomExceptionFactory.getInstance().createException("NoModificationAllowedError");
            } else if (refChild != null && refChild.getParentNode() != this) {
                throw DomExceptionFactory.getInstance().createException("NotFoundError");
            }
        }

        // The node is detached from its old parent first. removeChild clears parentNode and the
        // sibling links, so they must be set after it.
        Node2 oldParent = newChild.getParentNode();

        if (oldParent != null) {
            oldParent.removeChild(newChild);
        }

        newChild.parentNode = this;

        if (refChild == null) {
            // For an empty list, the node becomes the first child and its back link points to
            // itself.
            if (this.firstChild == null) {
                this.firstChild = newChild;
                newChild.setFirstChild(true);
                newChild.previousSibling = newChild;
            } else {
                // When appending, the old last child is found through the back link, and the back
                // link is then moved to the new node.
                Node2 lastChild = this.firstChild.previousSibling;
                lastChild.nextSibling = newChild;
                newChild.previousSibling = lastChild;
                this.firstChild.previousSibling = newChild;
            }
        } else if (this.firstChild == refChild) {
            // When inserting at the front, the new first child inherits the back link to the last
            // child, and the flag moves to it.
            Node2 lastChild = this.firstChild.previousSibling;
            this.firstChild.setFirstChild(false);
            newChild.nextSibling = this.firstChild;
            newChild.previousSibling = lastChild;
            this.firstChild.previousSibling = newChild;
            this.firstChild = newChild;
            newChild.setFirstChild(true);
        } else {
            // Otherwise the node is linked between refChild and its predecessor, which cannot be
            // the first-child case handled above.
            Node2 ref0 = refChild.previousSibling;
            newChild.nextSibling = refChild;
            ref0.nextSibling = newChild;
            refChild.previousSibling = newChild;
            newChild.previousSibling = ref0;
        }

        GenericList added = new GenericList<>();
        added.addItem(newChild);

        MutationRecord record = new MutationRecord();
        record.setType("childList");
        record.setTarget(newChild);
        record.setAddedNodes(added);
        record.setRemovedNodes(null);
        // The siblings are read after linking, so the record reflects the new position.
        record.setPreviousSibling(newChild.getPreviousSibling());
        record.setNextSibling(newChild.getNextSibling());
        record.setAttributeName(null);
        record.setAttributeNamespace(null);
        record.setOldValue(null);

        // Every insertion goes through here, so appendChild and replaceChild also dispatch a
        // childList record.
        DocumentContext context = (DocumentContext) this.ownerDocument.getContext();
        context.dispatchMutation(record);

        return newChild;
    }

    public Node2 replaceChild(Node2 newChild, Node2 oldChild) {
        // The next sibling must be captured before removal, because removeChild clears the old
        // child's links.
        Node2 nextSibling = oldChild.getNextSibling();
        this.removeChild(oldChild);
        this.insertBefore(newChild, nextSibling);

        return oldChild;
    }

    public Node2 removeChild(Node2 oldChild) {
        if (this.ownerDocument.isAsyncLoading()) {
            if (this.isReadOnly()) {
                throw DomExceptionFactory.getInstance().createException("NoModificationAllowedError");
            } else if (oldChild != null && oldChild.getParentNode() != this) {
                throw DomExceptionFactory.getInstance().createException("NotFoundError");
            }
        }

        Node2 child = oldChild;

        // When the first child is removed, its successor takes over the flag and the back link to
        // the last child.
        if (this.firstChild == child) {
            child.setFirstChild(false);
            this.firstChild = child.nextSibling;

            if (this.firstChild != null) {
                this.firstChild.setFirstChild(true);
                this.firstChild.previousSibling = child.previousSibling;
            }
        } else {
            Node2 prevSibling = child.previousSibling;
            Node2 nextSibling = child.nextSibling;
            prevSibling.nextSibling = nextSibling;

            // When the last child is removed, the back link on the first child moves to the new
            // last child.
            if (nextSibling == null) {
                this.firstChild.previousSibling = prevSibling;
            } else {
                nextSibling.previousSibling = prevSibling;
            }
        }
        // The detached subtree keeps this document as its owner, and its links are cleared so it
        // can be inserted elsewhere.
        child.setOwnerDocument(this.ownerDocument);
        child.parentNode = null;
        child.nextSibling = null;
        child.previousSibling = null;

        return child;
    }

    public Node2 appendChild(Node2 newChild) {
        this.insertBefore(newChild, null);

        return newChild;
    }

    public boolean hasAttributes() {
        // The node's own attribute list (an element keeps its own, other nodes have none).
        AttributeCollection list = this.getAttributes();
        return list != null && list.getCount() > 0;
    }

    /**
     * Walks from node up through its parents and returns true if newChild is node itself or one of
     * its ancestors. Such an insert would create a cycle.
     */
    private boolean isAncestor(Node2 newChild, Node2 node) {
        Node2 current = node;

        while (current != null) {
            if (current == newChild) {
                return true;
            }
            current = current.getParentNode();
        }

        return false;
    }

    /**
     * Returns a string representation of the object, made of the node name
     * and the node value.
     *
     * @return A {@link String} representation of the object.
     */
    @Override
    public String toString() {
        // The node value may be null and is formatted as it is.
        return Strings.format("{0}, Value=\"{1}\"", new Object[]{this.getNodeName(), this.getNodeValue()});
    }

    public void removeAllChildren() {
        Node2 node = this.getFirstChild();

        while (node != null) {
            // The next sibling is read before removal, because removeChild clears it.
            Node2 siblingNode = node.getNextSibling();
            this.removeChild(node);
            node = siblingNode;
        }
    }

    // The Node interface's members under their IDL names.

    public String getNamespaceURI() {
        return getNamespaceUri();
    }

    public String getBaseURI() {
        return getBaseUri();
    }

    public String lookupNamespaceURI(String prefix) {
        return lookupNamespaceUri(prefix);
    }
}

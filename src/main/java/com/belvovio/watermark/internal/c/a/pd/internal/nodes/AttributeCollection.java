/*
 * Keeps the attribute list of one owner element and gives access to it by name and by index, in
 * the manner of a DOM named node map. Lookups go through findByLocalName or
 * findByNamespaceAndName. The set methods use these lookups to replace an attribute in place or to
 * append it, and the remove methods use them to detach it. Appending an attribute or changing its
 * value first hands an "attributes" MutationRecord to the document context. Appending an
 * event-named attribute also wires its value up as a listener, which removal takes down again.
 * Each attribute held here has its getTypeInfo link set to the owner, and the in-use check reads
 * that link.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventAttributes;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.util.NamespaceMatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.NodeTypeChecker;
import com.belvovio.watermark.internal.c.a.pd.internal.mutations.MutationRecord;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ElementService;
import com.belvovio.watermark.internal.c.a.pd.internal.model.PdfPage;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericIterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IteratorCollection;

public class AttributeCollection extends DomElement implements Enumerable<Attribute>, PdfPage {
    /**
     * The element whose attributes these are; it also supplies the namespace, document, siblings
     * and event target used below.
     */
    private final Element2 owner;
    /**
     * Attributes in insertion order; a replaced attribute keeps the slot of the one it replaces.
     */
    private GenericList<Attribute> items;

    public AttributeCollection(final Element2 owner) {
        this.owner = owner;
        this.items = new GenericList<Attribute>();
    }

    public int getCount() {
        return items.size();
    }

    public Attribute getItem(int index) {
        return this.getItemAt(index);
    }

    public Attribute getItemAt(final int index) {
        // Out-of-range indexes, negative ones included, give null rather than throwing.
        return (index >= 0 && index < this.items.size()) ? this.items.get_Item(index) : null;
    }

    public Attribute getNamedItem(final String name) {
        return this.findByLocalName(name);
    }

    /**
     * Returns the first attribute in list order whose node name equals name. For an
     * XHTML-namespace owner of an HTML or XHTML document, name is lower-cased first, so "CLASS"
     * matches a stored "class" there but not in other documents.
     */
    public Attribute findByLocalName(final String name) {
        String localName = name;
        // HTML attribute names are matched case-insensitively in HTML documents
        if (NamespaceMatcher.matches(this.owner.getNamespaceUri(), "http://www.w3.org/1999/xhtml") && NodeTypeChecker.isOneOf(this.owner.getOwnerDocument().getMediaType(), new MediaType[] {
                HtmlDocument.MimeTypes.htmlMime, HtmlDocument.MimeTypes.xhtmlMime })) {
            localName = Strings.toLowerInvariant(localName);
        }
        Iterator iterator = items.getListEnumerator();
        try {
            Attribute attr;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                attr = (Attribute) iterator.next();
            } while (!Strings.equal(localName, attr.getNodeName2()));
            return attr;
        } finally {
            // The enumerator is disposed on every exit, the early return included, when it
            // supports disposal.
            if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public Attribute findByNamespaceAndName(final String namespace, final String name) {
        String namespaceUri = namespace;
        // An empty namespace is compared as null.
        if (Strings.isNullOrEmpty(namespaceUri)) {
            namespaceUri = null;
        }
        Iterator iterator = this.items.getListEnumerator();
        try {
            Attribute attr;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                attr = (Attribute) iterator.next();
            } while (!Strings.equal(name, attr.getLocalName()) || !Strings.equal(namespaceUri, attr.getNamespaceUri()));
            return attr;
        } finally {
            if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public Attribute setNamedItem(final Attribute attr) {
        // An attribute linked to a different element is refused with InUseAttributeError; an
        // unlinked attribute, or one already on this owner, passes.
        if (attr.getTypeInfo() != null && attr.getTypeInfo() != this.owner) {
            throw DomExceptionFactory.getInstance().create("InUseAttributeError");
        }
        final Attribute existing = this.findByLocalName(attr.getNodeName2());
        // Setting the very attribute already stored changes nothing and returns it.
        if (ObjectHelper.referenceEquals(attr, existing)) {
            return attr;
        }
        if (existing != null) {
            this.replaceItem(existing, attr);
        } else {
            this.appendItem(attr);
        }
        // Returns the replaced attribute, or null when attr was appended.
        return existing;
    }

    public Attribute setNamedItemNS(final Attribute attr) {
        if (attr.getTypeInfo() != null && attr.getTypeInfo() != this.owner) {
            throw DomExceptionFactory.getInstance().create("InUseAttributeError");
        }
        // Unlike setNamedItem, this matches by namespace plus local name, not by node name.
        final Attribute existing = this.findByNamespaceAndName(attr.getNamespaceUri(), attr.getLocalName());
        if (ObjectHelper.referenceEquals(attr, existing)) {
            return attr;
        }
        if (existing != null) {
            this.replaceItem(existing, attr);
        } else {
            this.appendItem(attr);
        }
        return existing;
    }

    public Attribute removeNamedItem(final String name) {
        final Attribute attr = this.findByLocalName(name);
        if (attr != null) {
            this.removeItem(attr);
        }
        // Null when nothing matched; the list is then unchanged.
        return attr;
    }

    public Attribute removeNamedItemNS(final String namespace, final String name) {
        final Attribute attr = this.findByNamespaceAndName(namespace, name);
        if (attr != null) {
            this.removeItem(attr);
        }
        return attr;
    }

    @Override
    public GenericEnumerator<Attribute> getEnumerator() {
        // Each call returns a fresh enumerator over the current list.
        return new GenericIterator<Attribute>(this.items);
    }

    /**
     * Puts attr into the slot of existing so the order is kept, then moves the owner link from the
     * old attribute to the new one.
     */
    private void replaceItem(final Attribute existing, final Attribute attr) {
        final int index = this.items.indexOf(existing);
        this.items.set_Item(index, attr);
        existing.setTypeInfo((Element2) null);
        attr.setTypeInfo(this.owner);
    }

    public void appendItem(final Attribute attr) {
        // The mutation record goes out before the attribute is added, and it carries no old value.
        final MutationRecord record = new MutationRecord();
        record.setType("attributes");
        record.setTarget(this.owner);
        record.setAddedNodes(null);
        record.setRemovedNodes(null);
        record.setPreviousSibling(this.owner.getPreviousSibling());
        record.setNextSibling(this.owner.getNextSibling());
        record.setAttributeName(attr.getNodeName2());
        record.setAttributeNamespace(attr.getNamespaceUri());
        record.setOldValue(null);
        ((DocumentContext) this.owner.getOwnerDocument().getContext()).dispatchMutation(record);
        // An "on..." attribute with a value registers an event handler
        if (!Strings.isNullOrEmpty(attr.getValue())
                && attr.getNodeName2().length() > 2) {
            // The first two characters of the node name are dropped to get the event name; for
            // example, "onclick" gives "click".
            final String string = Strings.substring(attr.getNodeName2(), 2);
            DomNode dispatcher = null;
            // A "load" handler listens on the context's global scope, and only while the
            // ElementService reports it is enabled. Other names listen on the owner, but only if
            // EventAttributes accepts them for that element.
            if ("load".equals(string)) {
                if (((ElementService) this.owner.getOwnerDocument().getContext().getService(ElementService.class)).isEnabled()) {
                    dispatcher = (DomNode) this.owner.getOwnerDocument().getContext().getGlobalScope();
                }
            } else if (EventAttributes.isEventAttribute(this.owner, string)) {
                dispatcher = this.owner;
            }
            if (dispatcher != null) {
                // The handler built from the attribute value is kept on the attribute through
                // setOwnerElement, so removeItem can later pass the same object to
                // removeEventListener.
                attr.setOwnerElement(((ChangeDispatcher) attr.getOwnerDocument().getContext().getService(ChangeDispatcher.class)).createHandler(this.owner, attr.getValue()));
                dispatcher.addEventListener(string, attr.getOwnerElement());
            }
        }
        // Adding and linking come last, after the record and any listener.
        this.items.addItem(attr);
        attr.setTypeInfo(this.owner);
    }

    private void removeItem(final Attribute attr) {
        String name;
        // Uses the same two-character strip as appendItem, so the listener is removed under the
        // name it was added with.
        String eventName = name = Strings.substring(attr.getNodeName2(), 2);

        // Only attributes that got a handler when appended have a listener to take down.
        if (attr.getOwnerElement() != null) {
            if ("load".equals(eventName)) {
                this.owner.getOwnerDocument().getContext().getGlobalScope().removeEventListener(name, attr.getOwnerElement());
            } else if (EventAttributes.isEventAttribute(this.owner, name)) {
                this.owner.removeEventListener(name, attr.getOwnerElement());
            }
        }
        this.items.removeItem(attr);
        attr.setTypeInfo((Element2) null);
    }

    public void setItemValue(final Attribute attr, String value) {
        // The record is dispatched before the value changes, and its old value is left null.
        final MutationRecord record = new MutationRecord();
        record.setType("attributes");
        record.setTarget(this.owner);
        record.setAddedNodes(null);
        record.setRemovedNodes(null);
        record.setPreviousSibling(this.owner.getPreviousSibling());
        record.setNextSibling(this.owner.getNextSibling());
        record.setAttributeName(attr.getNodeName2());
        record.setAttributeNamespace(attr.getNamespaceUri());
        record.setOldValue(null);
        ((DocumentContext) this.owner.getOwnerDocument().getContext()).dispatchMutation(record);
        attr.setValue(value);
    }

    /**
     * Looks up by namespace and local name. A missing attribute is created in the owner's document
     * from a qualified name built from name, prefix and namespace.
     */
    public void setAttributeValue(final String namespace, final String prefix, final String name, String value) {
        Attribute attr = this.findByNamespaceAndName(namespace, name);
        if (attr == null) {
            attr = this.owner.getOwnerDocument().createAttribute(QualifiedName.create(name, prefix, namespace, this.owner.getOwnerDocument()));
            // The value is set before appendItem so that its event-attribute check sees a
            // non-empty value and can register a handler.
            attr.setValue(value);
            this.appendItem(attr);
        } else {
            // An existing attribute keeps its position and only has its value changed, through
            // setItemValue.
            this.setItemValue(attr, value);
        }
    }

    @Override
    public GenericEnumerator getNodeEnumerable() {
        // The adapters below all route to getEnumerator or getItemAt, so every view shows the same
        // list.
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }

    @Override
    public Object getItemObject(final int index) {
        return this.getItemAt(index);
    }

    @Override
    public Collection2<Attribute> getIterator() {
        return new IteratorCollection<Attribute>(this.getEnumerator());
    }
}

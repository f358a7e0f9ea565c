/*
 * Keeps an element's attributes in insertion order and keeps each attribute's owner element in
 * step with membership: adding sets it, replacing or removing clears it. Lookup is by qualified
 * name or by local name plus namespace.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The attributes of an element, in order (.NET XmlAttributeCollection). */
public class XmlAttributeCollection implements Iterable<XmlAttribute> {
    private final XmlElement owner;
    private final List<XmlAttribute> items = new ArrayList<XmlAttribute>();

    XmlAttributeCollection(XmlElement owner) {
        this.owner = owner;
    }

    public int size() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    /** The attribute at the index (= get_Item). */
    public XmlAttribute get(int index) {
        return get_Item(index);
    }

    public XmlAttribute get_Item(int index) {
        // Out-of-range indexes give null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The attribute of that qualified name, or null. */
    public XmlAttribute getAttribute(String name) {
        for (XmlAttribute a : items) {
            if (a.getName().equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** The attribute of that local name and namespace, or null. */
    public XmlAttribute getAttribute(String localName, String namespaceURI) {
        // A null namespace means "", matching how XmlAttribute stores it.
        String ns = namespaceURI == null ? "" : namespaceURI;
        for (XmlAttribute a : items) {
            if (a.getLocalName().equals(localName) && a.getNamespaceURI().equals(ns)) {
                return a;
            }
        }
        return null;
    }

    public XmlAttribute getNamedItem(String name) {
        return getAttribute(name);
    }

    /** Adds the attribute, replacing one of the same local name and namespace; returns the replaced one. */
    public XmlAttribute setNamedItem(XmlAttribute attribute) {
        XmlAttribute old = getAttribute(attribute.getLocalName(), attribute.getNamespaceURI());
        if (old != null) {
            // The new attribute takes the replaced one's position, so attribute order stays stable
            // when a value is redefined.
            int i = items.indexOf(old);
            items.set(i, attribute);
            old.setOwnerElement(null);
        } else {
            items.add(attribute);
        }
        attribute.setOwnerElement(owner);
        return old;
    }

    /**
     * Unlike setNamedItem, returns the attribute given rather than the one it replaced.
     */
    public XmlAttribute append(XmlAttribute attribute) {
        setNamedItem(attribute);
        return attribute;
    }

    public XmlAttribute remove(XmlAttribute attribute) {
        if (items.remove(attribute)) {
            attribute.setOwnerElement(null);
            return attribute;
        }
        return null;
    }

    public void removeAll() {
        // Owners are cleared before the list is emptied, so detached attributes no longer point to
        // the element.
        for (XmlAttribute a : items) {
            a.setOwnerElement(null);
        }
        items.clear();
    }

    public Iterator<XmlAttribute> iterator() {
        // Iterates a copy, so callers may add or remove attributes inside a for-each loop without
        // ConcurrentModificationException.
        return new ArrayList<XmlAttribute>(items).iterator();
    }
}

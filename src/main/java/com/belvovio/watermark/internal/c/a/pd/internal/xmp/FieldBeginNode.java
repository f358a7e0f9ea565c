package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.c.a.pd.internal.entries.Entry;

/**
 * An XMP property (XMP Part 1, 6.2): its qualified name and value. The value says its kind: a
 * structure (kind 0: its fields, as FieldBeginNode[] or Entry[]), an array (kind 1: its items, as
 * another array) or a simple value (kind 2).
 */
public class FieldBeginNode {
    private static final String RDF_NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    private static final FieldBeginNode UNINITIALIZED = new FieldBeginNode(null, null, null, null);
    private static final FieldBeginNode RESOURCE = new FieldBeginNode("rdf", "resource", RDF_NAMESPACE, null);

    private String prefix;
    private String localName;
    private String namespace;
    private final Object value;

    public FieldBeginNode(String prefix, String localName, String namespace, Object value) {
        this.prefix = prefix;
        this.localName = localName;
        this.namespace = namespace;
        this.value = value;
    }

    /**
     * The property of the same name with another value.
     */
    public FieldBeginNode(FieldBeginNode field, Object value) {
        this(field.prefix, field.localName, field.namespace, value);
    }

    /**
     * The property that no field has been given yet.
     */
    public static FieldBeginNode uninitialized() {
        return UNINITIALIZED;
    }

    /**
     * The rdf:resource attribute, which gives a property a URI as its value (RDF/XML, 2.4).
     */
    public static FieldBeginNode resourceField() {
        return RESOURCE;
    }

    public int getKind() {
        if (value instanceof FieldBeginNode[] || value instanceof Entry[]) {
            return 0;
        }
        if (value instanceof Object[]) {
            return 1;
        }
        return 2;
    }

    public Object getValue() {
        return value;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String value) {
        localName = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String value) {
        namespace = value;
    }

    /**
     * The qualified name, "prefix:localName" (the local name alone without a prefix).
     */
    public String getName() {
        return prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    public static boolean hasSameName(FieldBeginNode first, FieldBeginNode second) {
        return equal(first.getName(), second.getName());
    }

    /**
     * The same property: one object, or the same name, namespace and value.
     */
    public static boolean isSameAs(FieldBeginNode first, FieldBeginNode second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return hasSameName(first, second) && equal(first.namespace, second.namespace) && equal(first.value, second.value);
    }

    private static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}

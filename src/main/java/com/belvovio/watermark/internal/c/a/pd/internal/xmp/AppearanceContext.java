package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.ContentOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The base of the XMP fields: the property, the scope it stands in, the document its nodes belong
 * to, and the property's attribute fields (such as rdf:resource), written as attributes of its
 * element. A property written with qualifiers (XMP Part 1, 7.8: the element holds an
 * rdf:Description whose rdf:value is the value) is read through its rdf:value.
 */
public abstract class AppearanceContext implements XmpField {
    private final Object lock = new Object();
    private final XmpScope container;
    private final XmpDocument document;
    private FieldBeginNode field;
    private GenericList<FieldBeginNode> attributeFields;

    protected AppearanceContext(FieldBeginNode field, XmpScope container, XmpDocument document) {
        this.container = container;
        this.document = document;
        this.field = field;
    }

    protected AppearanceContext(XmpScope container, XmpDocument document) {
        this(FieldBeginNode.uninitialized(), container, document);
    }

    /**
     * Reads the field from the node.
     */
    protected AppearanceContext(Base3 xmpNode, XmpScope container, XmpDocument document) {
        this(FieldBeginNode.uninitialized(), container, document);
        if (xmpNode != null) {
            parse(xmpNode);
        }
    }

    public FieldBeginNode getField() {
        return field;
    }

    public void setField(FieldBeginNode value) {
        field = value;
    }

    public XmpScope getContainer() {
        return container;
    }

    public XmpDocument getDocument() {
        return document;
    }

    protected Object getLock() {
        return lock;
    }

    /**
     * Adds an attribute field where the property accepts it.
     */
    public void addAttributeField(FieldBeginNode attributeField) {
        if (acceptsField(attributeField)) {
            if (attributeFields == null) {
                attributeFields = new GenericList<FieldBeginNode>();
            }
            attributeFields.addItem(attributeField);
        }
    }

    protected boolean acceptsField(FieldBeginNode attributeField) {
        return true;
    }

    /**
     * Sets the attribute fields on the element and gives the element the value is written in:
     * the element itself.
     */
    protected Point2 wrapElement(Point2 element) {
        if (attributeFields != null) {
            for (FieldBeginNode attributeField : attributeFields) {
                ContentOperator attribute = document.createAttribute(attributeField.getPrefix(), attributeField.getLocalName(), attributeField.getNamespace());
                attribute.setValue(formatValue(attributeField.getValue()));
                element.getAttributes().add(attribute);
            }
        }
        return element;
    }

    /**
     * Whether the element holds its value in the qualified form: an rdf:Description child that
     * has an rdf:value.
     */
    protected boolean isWrapper(Base3 element) {
        if (element == null || element.getNodeType() != 1 || element.getFirstChild() == null) {
            return false;
        }
        Base3 first = element.getFirstChild();
        return first.getNodeType() == 1 && equal(first.getQualifiedName(), container.getDescriptionName())
                && findChild(first, container.getValueName()) != null;
    }

    /**
     * The node holding the value: the rdf:value of a qualified property, else the element.
     */
    protected Base3 unwrap(Base3 element) {
        return isWrapper(element) ? findChild(element.getFirstChild(), container.getValueName()) : element;
    }

    /**
     * The first child element of the node with the qualified name, or null.
     */
    protected Base3 findChild(Base3 parent, String qualifiedName) {
        if (parent == null) {
            return null;
        }
        for (Base3 child : parent.getChildren()) {
            if (child.getNodeType() == 1 && equal(child.getQualifiedName(), qualifiedName)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The value as element text.
     */
    protected String formatValue(Object value) {
        return value == null ? "" : value.toString();
    }

    private static boolean equal(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}

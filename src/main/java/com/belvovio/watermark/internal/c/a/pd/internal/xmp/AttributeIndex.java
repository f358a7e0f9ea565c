/*
 * Reads and writes an XMP array property as RDF/XML. When built from a property, each item value
 * becomes a simple field named li under the container's prefix. When parsed, it finds the Seq, Bag
 * or Alt child and keeps that child's name, so toNode writes the same array kind back. It also
 * adds a field for each item element that the scope's resolver gives a type. The property's value
 * is never stored on its own: getField and parse derive it from the current items through
 * itemValues.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * An XMP array (XMP Part 1, 7.7): the property element holds an rdf:Seq, rdf:Bag or rdf:Alt whose
 * rdf:li elements are the items. An array made from a property is an rdf:Seq of simple items.
 */
public class AttributeIndex extends FieldEndNode {
    /**
     * Qualified name of the array element found by parse. It is null for arrays built from a
     * property or from a scope alone, and then getArrayName falls back to the scope's Seq name.
     */
    private String arrayName;

    public AttributeIndex(FieldBeginNode field, XmpScope container, XmpDocument document) {
        super(field, container, document);
        // kind 1 marks an array field
        if (field.getKind() != 1) {
            throw new ArgumentException("field should be an array");
        }
        // The cast holds because kind 1 means the value is an Object[]. Each item becomes a simple
        // Border2 field, whatever its own value is.
        for (Object item : (Object[]) field.getValue()) {
            addField(new Border2(new FieldBeginNode(container.getPrefix(), "li", container.getNamespace(), item), container, document));
        }
    }

    public AttributeIndex(XmpScope container, XmpDocument document) {
        super(container, document);
    }

    public AttributeIndex(Base3 xmpNode, XmpScope container, XmpDocument document) {
        super(xmpNode, container, document);
    }

    private String getArrayName() {
        return arrayName != null ? arrayName : getContainer().getSeqName();
    }

    @Override
    public Base3 toNode() {
        // A field equal to the sentinel (null name, namespace and value) means no property was
        // given and nothing was parsed, so there is no name to write.
        if (FieldBeginNode.isSameAs(getField(), FieldBeginNode.uninitialized())) {
            throw new InvalidOperationException("Element is not initialized.");
        }
        Point2 ret = getDocument().createElement(getField().getPrefix(), getField().getLocalName(), getField().getNamespace());
        // Because the array's name comes from getArrayName, a parsed Bag or Alt is written back as
        // a Bag or Alt, not as a Seq.
        Point2 array = getDocument().createElement(getArrayName(), getContainer().getNamespace());
        for (XmpField item : this) {
            array.appendChild(item.toNode());
        }
        wrapElement(ret).appendChild(array);
        return ret;
    }

    @Override
    public void parse(Base3 element) {
        // Passing matches guarantees that findArray finds a child, so array below is never null.
        if (!matches(element)) {
            throw new ArgumentException("Wrong format of array");
        }
        Base3 array = findArray(unwrap(element));
        arrayName = array.getQualifiedName();
        for (Base3 item : array.getChildren()) {
            // Only element nodes (type 1) named with the scope's item name count as items; other
            // children are skipped. createField returns null when the resolver reports no type,
            // and such items are dropped.
            if (item.getNodeType() == 1 && getContainer().getItemName().equals(item.getQualifiedName())) {
                XmpField field = createField(item, getContainer(), getDocument());
                if (field != null) {
                    addField(field);
                }
            }
        }
        setField(new FieldBeginNode(element.getPrefix(), element.getLocalName(), element.getNamespace(), itemValues()));
    }

    /**
     * An element that holds an rdf:Seq, rdf:Bag or rdf:Alt, directly or as the rdf:value of a
     * qualified property.
     */
    @Override
    public boolean matches(Base3 element) {
        return element != null && element.getNodeType() == 1 && findArray(unwrap(element)) != null;
    }

    private Base3 findArray(Base3 element) {
        // Seq is tried first, then Bag, then Alt, so an element holding several array kinds is
        // read as the first one found.
        Base3 array = findChild(element, getContainer().getSeqName());
        if (array == null) {
            array = findChild(element, getContainer().getBagName());
        }
        if (array == null) {
            array = findChild(element, getContainer().getAltName());
        }
        return array;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The property with the items' values, rebuilt from the items on every call.
     */
    @Override
    public FieldBeginNode getField() {
        synchronized (getLock()) {
            // The sentinel is left as it is, so toNode's uninitialized check still fires. Once a
            // name is set, adding a third item makes the next call return a value array of length
            // 3.
            if (!FieldBeginNode.isSameAs(super.getField(), FieldBeginNode.uninitialized())) {
                setField(new FieldBeginNode(super.getField(), itemValues()));
            }
            return super.getField();
        }
    }

    private Object[] itemValues() {
        // The array's length equals size(), and its values follow the items in the order they were
        // added.
        Object[] values = new Object[size()];
        int i = 0;
        for (XmpField item : this) {
            values[i++] = item.getField().getValue();
        }
        return values;
    }
}

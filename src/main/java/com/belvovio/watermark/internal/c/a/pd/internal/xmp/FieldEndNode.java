package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * An XMP field made of other fields (a structure, an array, the packet), in the order they were
 * added; it makes the field of each property or node by its kind or type.
 */
public abstract class FieldEndNode extends AppearanceContext implements Iterable<XmpField> {
    // Made on first use: parse, called while the base is constructed, adds fields before this
    // class's initializers would run.
    private GenericList<XmpField> fields;

    protected FieldEndNode(FieldBeginNode field, XmpScope container, XmpDocument document) {
        super(field, container, document);
    }

    protected FieldEndNode(XmpScope container, XmpDocument document) {
        super(container, document);
    }

    protected FieldEndNode(Base3 xmpNode, XmpScope container, XmpDocument document) {
        super(xmpNode, container, document);
    }

    private GenericList<XmpField> fields() {
        if (fields == null) {
            fields = new GenericList<XmpField>();
        }
        return fields;
    }

    /**
     * Adds the field where this one accepts it.
     */
    public void addField(XmpField field) {
        if (acceptsField(field)) {
            fields().addItem(field);
        }
    }

    protected boolean acceptsField(XmpField field) {
        return field != null;
    }

    public int size() {
        return fields().size();
    }

    public Iterator<XmpField> iterator() {
        return fields().iterator();
    }

    /**
     * The field of the property's kind: structure, array or simple property.
     */
    protected XmpField createField(FieldBeginNode field, XmpScope scope, XmpDocument document) {
        switch (field.getKind()) {
            case 0:
                return new ArrayField(field, scope, document);
            case 1:
                return new AttributeIndex(field, scope, document);
            default:
                return new Border2(field, scope, document);
        }
    }

    /**
     * The field read from the node, of the type the scope's resolver tells; null for a node of
     * none.
     */
    protected XmpField createField(Base3 node, XmpScope scope, XmpDocument document) {
        switch (scope.getResolver().detectType(node)) {
            case 0:
                return new ArrayField(node, scope, document);
            case 1:
                return new AttributeIndex(node, scope, document);
            case 2:
                return new Border2(node, scope, document);
            default:
                return null;
        }
    }
}

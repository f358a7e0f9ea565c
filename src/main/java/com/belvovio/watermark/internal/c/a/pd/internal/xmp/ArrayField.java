/*
 * Models an XMP structured field: a named element whose value is a set of child fields, built from
 * an in-memory value or parsed from XML, and written back to XML. The constructor and parse fill
 * the child list through addField, which runs acceptsField, so a second child with a name already
 * present is dropped. matches and parse recognise the same four layouts: a Description child,
 * parseType Resource, attribute-only, and nested single-child elements. A change to one of them
 * needs the same change in the other. getField rebuilds the field value from the children on every
 * call.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.entries.Entry;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.ContentOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class ArrayField extends FieldEndNode implements EmbeddedList {
    /**
     * Accepts only array-kind field descriptions and rejects others with ArgumentException; the
     * field's value then seeds the children.
     */
    public ArrayField(FieldBeginNode field, XmpScope container, XmpDocument document) {
        super(field, container, document);
        // kind 0 marks an array field
        if (field.getKind() != 0) {
            throw new ArgumentException("field has wrong type.");
        }
        if (field.getValue() instanceof FieldBeginNode[]) {
            // A FieldBeginNode[] value holds ready-made child descriptions, and createField turns
            // each one into the matching field type with this field's container.
            FieldBeginNode[] values = (FieldBeginNode[]) field.getValue();

            for (FieldBeginNode fld : values) {
                addField(createField(fld, container, getDocument()));
            }
        }

        else if (field.getValue() instanceof Entry[]) {
            // An Entry[] value holds pairs whose keys are qualified names split on the colon, so a
            // key dc:title gives prefix dc and local name title. The namespace is looked up from
            // that prefix in the container.
            Entry[] values = TypeConverter.cast(field.getValue(), Entry[].class);

            for (Entry item : values) {
                String[] names = Strings.split(item.getKey().toString(), ':');
                FieldBeginNode f = new FieldBeginNode(names[0], names[1], getContainer().getNamespaceOf(names[0]), item.getValue());
                addField(createField(f, getContainer(), getDocument()));
            }
        }
    }

    public ArrayField(XmpScope container, XmpDocument document) {
        // Leaves the field unset; AttachmentList uses this form as a probe in its resolver chain,
        // where ResolverChain calls only matches and getType.
        super(container, document);
    }

    public ArrayField(Base3 xmpNode, XmpScope scope, XmpDocument document) {
        super(xmpNode, scope, document);
    }

    @Override
    public Base3 toNode() {
        // Writing needs a field set by a constructor or by parse; an uninitialized one throws
        // instead of producing a nameless element.
        if (FieldBeginNode.isSameAs(getField(), FieldBeginNode.uninitialized())) {
            throw new InvalidOperationException("Element is not initialized.");
        }
        Point2 ret = getDocument().createElement(getField().getPrefix(), getField().getLocalName(), getField().getNamespace());
        // Children go under a Description element inside the wrapper, but the outer element ret is
        // returned, so the wrapping stays attached to it.
        Point2 wrapper = wrapElement(ret);
        Point2 description = getDocument().createElement(getContainer().getPrefix(), "Description", getContainer().getNamespace());
        Iterator fieldsIterator = this.iterator();
        while (fieldsIterator.hasNext()) {
            XmpField field = (XmpField) fieldsIterator.next();
            // Each child writes its own node, so nested arrays recurse through their own toNode.
            description.appendChild(field.toNode());
        }
        wrapper.appendChild(description);
        return ret;
    }

    @Override
    public void parse(Base3 element) {
        // The layout checks below follow the same order as in matches, and an element has to pass
        // matches first.
        if (!matches(element)) {
            throw new ArgumentException("Wrong format of array");
        }
        // unwrap strips an optional wrapper so the checks run on the element that holds the
        // content.
        Base3 content = unwrap(element);
        Base3 description = findChild(content, getContainer().getDescriptionName());
        if (description != null) {
            // Attributes on the Description are short-form properties; xmlns declarations are
            // skipped because they declare namespaces, not values.
            for (ContentOperator attribute : (Iterable<ContentOperator>) description.getAttributes()) {
                if ("xmlns".equals(attribute.getPrefix())) {
                    continue;
                }
                FieldBeginNode f = new FieldBeginNode(attribute.getPrefix(), attribute.getLocalName(), attribute.getNamespace(), attribute.getValue());
                addField(new Border2(f, getContainer(), getDocument()));
            }
            for (Iterator iterator = description.getChildren().iterator(); iterator.hasNext(); ) {
                Base3 child = (Base3) iterator.next();
                XmpField field = createField(child, getContainer(), getDocument());
                if (field != null) {
                    addField(field);
                }
            }
        } else if (content.getAttributes().getAttribute(getContainer().getParseTypeName()) != null &&
                "Resource".equals(content.getAttributes().getAttribute(getContainer().getParseTypeName()).getValue())) {
            // parseType Resource lets the child elements sit directly under the field without a
            // Description element.
            for (Iterator iterator = content.getChildren().iterator(); iterator.hasNext(); ) {
                Point2 child = (Point2) iterator.next();
                XmpField field = createField(child, getContainer(), getDocument());
                if (field != null) {
                    addField(field);
                }
            }
        } else if (content.getNodeType() == 1 && !content.hasSingleChild() && content.getAttributes().size() > 0 &&
                content.getAttributes().getAttribute(getContainer().getResourceName()) == null) {
            // Here the values are attributes on the field element itself, which has more or fewer
            // than one child and no resource attribute.
            for (ContentOperator attribute : (Iterable<ContentOperator>) content.getAttributes()) {
                if ("xmlns".equals(attribute.getPrefix())) {
                    continue;
                }
                FieldBeginNode f = new FieldBeginNode(attribute.getPrefix(), attribute.getLocalName(), attribute.getNamespace(), attribute.getValue());
                addField(new Border2(f, getContainer(), getDocument()));
            }
        } else {
            for (Iterator iterator = content.getChildren().iterator(); iterator.hasNext(); ) {
                Base3 child = (Base3) iterator.next();
                // only element nodes (type 1) are read
                if (child.getNodeType() != 1) {
                    continue;
                }
                // Fallback layout: each element child with exactly one child becomes a nested
                // ArrayField renamed to that child's own name, and the child's inner element
                // children are added to it.
                ArrayField arrayField = null;
                if (child.hasSingleChild()) {
                    arrayField = TypeConverter.cast(createField(child, getContainer(), getDocument()), ArrayField.class);
                    if (arrayField == null) {
                        return;
                    }
                    arrayField.getField().setPrefix(child.getPrefix());
                    arrayField.getField().setLocalName(child.getLocalName());
                    arrayField.getField().setNamespace(child.getNamespace());
                    addField(arrayField);
                }
                if (arrayField != null) {
                    for (Base3 innerChild : (Iterable<Base3>) child.getChildren()) {
                        if (innerChild.getNodeType() != 1 || innerChild.getFirstChild() == null) {
                            continue;
                        }
                        // node type 3 is a text node
                        if (innerChild.getFirstChild().getNodeType() == 3) {
                            // An inner element with text becomes a simple property, and any
                            // resource attribute on it is kept as an attribute field of that
                            // property.
                            FieldBeginNode f = new FieldBeginNode(innerChild.getPrefix(), innerChild.getLocalName(), innerChild.getNamespace(), innerChild.getValue());
                            Border2 property = new Border2(f, getContainer(), getDocument());
                            ContentOperator resourceAttribute = innerChild.getAttributes().getAttribute(FieldBeginNode.resourceField().getName());
                            if (resourceAttribute != null) {
                                property.addAttributeField(new FieldBeginNode(FieldBeginNode.resourceField(), resourceAttribute.getValue()));
                            }
                            arrayField.addField(property);
                        } else {
                            // Any other inner element is parsed from its first child node.
                            arrayField.addField(createField(innerChild.getFirstChild(), getContainer(), getDocument()));
                        }
                    }
                }
            }
        }

        // The field name is taken from the outer element, after the children are read, so a
        // wrapped field keeps its outer name.
        getField().setPrefix(element.getPrefix());
        getField().setLocalName(element.getLocalName());
        getField().setNamespace(element.getNamespace());
    }

    @Override
    public boolean matches(Base3 element) {
        if (element == null) {
            return false;
        }

        // A wrapper matches only if the prefix:value child found under its first child matches one
        // of the layouts; if no such child exists, the recursive call gets null and returns false.
        if (isWrapper(element)) {
            Base3 xmlNode = findChild(element.getFirstChild(), Strings.concat(new String[]{getContainer().getPrefix(), ":value"}));
            if (matches(xmlNode)) {
                return true;
            } else {
                return false;
            }
        }

        // node type 1 is an element
        if (element.getNodeType() == 1 && element.hasSingleChild() && element.getChildren().size() == 1 &&
                findChild(element, getContainer().getDescriptionName()) != null) {
            return true;
        }

        if (element.getNodeType() == 1 && element.getAttributes().getAttribute(getContainer().getParseTypeName()) != null &&
                "Resource".equals(element.getAttributes().getAttribute(getContainer().getParseTypeName()).getValue())) {
            return true;
        }

        // An element with attributes but not exactly one child counts as an attribute-only struct,
        // unless it has a resource attribute, which Border2 reads as a URI property.
        if (element.getNodeType() == 1 && !element.hasSingleChild() && element.getAttributes().size() > 0 && element.getAttributes().getAttribute(getContainer().getResourceName()) == null) {
            return true;
        }

        // Nested form: a single element child that itself has exactly one child.
        if (element.getNodeType() == 1 && element.hasSingleChild() && element.getFirstChild().getNodeType() == 1
                && element.getFirstChild().hasSingleChild()) {
            return true;
        }

        return false;
    }

    @Override
    public int getType() {
        // 0 is the kind the constructor requires, and ResolverChain reports it when this probe
        // matches.
        return 0;
    }

    @Override
    protected boolean acceptsField(XmpField field) {
        if (!super.acceptsField(field)) {
            return false;
        }
        // Names must be unique among children, so among duplicates the first child added is kept
        // and later ones are refused.
        if (findField(field.getField().getName()) == null) {
            return true;
        }
        return false;
    }

    public XmpField findField(String name) {
        // Linear scan by qualified name such as dc:title; returns null when no child has that
        // name.
        for (Iterator iterator = this.iterator(); iterator.hasNext(); ) {
            XmpField field = (XmpField) iterator.next();
            if (Strings.areEqual(field.getField().getName(), name)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public FieldBeginNode getField() {
        synchronized (super.getLock()) {
            // Under the shared lock, a snapshot of each child's name and value replaces this
            // field's value, so the returned field reflects children added after construction.
            Entry[] entries = new Entry[this.size()];
            int i = 0;

            for (XmpField field : (Iterable<XmpField>) this) {
                FieldBeginNode node = field.getField();
                entries[i++] = new Entry(node.getName(), node.getValue());
            }
            setField(new FieldBeginNode(super.getField(), entries));
            return super.getField();
        }
    }
}

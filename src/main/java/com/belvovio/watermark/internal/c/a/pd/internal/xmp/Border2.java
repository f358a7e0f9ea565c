/*
 * Represents a simple XMP property: a named element holding text or, when the value looks like an
 * http, https or ftp URI, a resource attribute. parse and matches accept the same shapes: a text
 * child, a resource attribute, or an empty element. toNode writes the value back in one of the two
 * forms, as chosen by isUriValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.ContentOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;

public class Border2 extends AppearanceContext implements Attachment {
    /**
     * Matches http, https or ftp values with a host, a final label of two or three letters, an
     * optional port and a path, and no trailing dot, comma, parenthesis or whitespace.
     */
    private static Regex uriPattern = new Regex("^(http|https|ftp)\\://[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(:[a-zA-Z0-9]*)?/?([a-zA-Z0-9\\-\\._\\?\\,\\'/\\\\\\+&amp;%\\$#\\=~])*[^\\.\\,\\)\\(\\s]$");
    /**
     * When set, the value is written as text even if it matches uriPattern.
     */
    private boolean literalValue = false;

    public Border2(FieldBeginNode field, XmpScope container, XmpDocument document) {
        super(field, container, document);
        // kind 2 marks a property field
        if (field.getKind() != 2) {
            throw new ArgumentException("field should be a property");
        }
    }

    public Border2(XmpScope container, XmpDocument document) {
        super(container, document);
    }

    public Border2(Base3 xmpNode, XmpScope container, XmpDocument document) {
        super(xmpNode, container, document);
    }

    @Override
    public Base3 toNode() {
        if (FieldBeginNode.isSameAs(getField(), FieldBeginNode.uninitialized())) {
            throw new InvalidOperationException("Element is not initialized.");
        }
        Point2 node = getDocument().createElement(getField().getPrefix(), getField().getLocalName(), getField().getNamespace());
        // The resource attribute or the text goes on the wrapped element, while the outer node is
        // returned.
        Point2 res = wrapElement(node);
        if (isUriValue()) {
            ContentOperator attribute = getDocument().createAttribute(getContainer().getPrefix(), "resource", getContainer().getNamespace());
            // The attribute uses the container's prefix and namespace, giving rdf:resource with
            // the default prefix.
            attribute.setValue(getField().getValue().toString());
            res.getAttributes().add(attribute);
        } else {
            res.setText(formatValue(getField().getValue()));
        }
        return node;
    }

    @Override
    public void parse(Base3 element) {
        if (!matches(element)) {
            throw new ArgumentException("Wrong format of property");
        }
        Base3 innerProp = unwrap(element);
        // The name comes from the outer element and the value from the unwrapped one: its text
        // when it has one child, otherwise its resource attribute, otherwise an empty string.
        if (innerProp.hasSingleChild()) {
            setField(new FieldBeginNode(element.getPrefix(), element.getLocalName(), element.getNamespace(), innerProp.getValue()));
        } else {
            if (innerProp.getAttributes() != null && innerProp.getAttributes().getAttribute(Strings.concat(new String[]{getContainer().getPrefix(), ":", "resource"})) != null) {
                ContentOperator attribute = innerProp.getAttributes().getAttribute(Strings.concat(new String[] {getContainer().getPrefix(), ":", "resource"}));
                if (attribute == null) {
                    throw new ArgumentException("Wrong format of XmlNode");
                }
                setField(new FieldBeginNode(element.getPrefix(), element.getLocalName(),  element.getNamespace(), attribute.getValue()));
            } else {
                setField(new FieldBeginNode(element.getPrefix(), element.getLocalName(),  element.getNamespace(), Strings.EMPTY));
            }
        }
    }

    @Override
    public boolean matches(Base3 element) {
        if (element == null) {
            return false;
        }

        if (isWrapper(element)) {
            Base3 xmlNode = findChild(element.getFirstChild(), Strings.concat(new String[]{getContainer().getPrefix(), ":value"}));
            if (matches(xmlNode)) {
                return true;
            } else {
                return false;
            }
        }

        // node type 1 is an element, 3 a text node
        if (element.getNodeType() == 1 && element.hasSingleChild() && element.getFirstChild().getNodeType() == 3) {
            return true;
        }
        // An element without exactly one child that has a resource attribute is a URI-valued
        // property.
        if (element.getNodeType() == 1 && !element.hasSingleChild() && element.getAttributes() != null && element.getAttributes().getAttribute(Strings.concat(new String[]{getContainer().getPrefix(), ":", "resource"})) != null) {
            return true;
        }
        // An element whose value is empty also counts and gives an empty property.
        if (element.getNodeType() == 1 && Strings.areEqual(element.getValue(), Strings.EMPTY)) {
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        // 2 is the kind the constructor requires.
        return 2;
    }

    public boolean isUriValue() {
        // The literal flag overrides the pattern, so a flagged value is never given the resource
        // form.
        if (literalValue) {
            return false;
        }
        if (uriPattern.isMatch(getField().getValue().toString())) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean acceptsField(FieldBeginNode field) {
        // Checks this property's own name, not the argument's: the container's value element takes
        // no attribute fields, and an item element takes none named like the resource field.
        if (Strings.areEqual(getField().getName(), getContainer().getValueName())) {
            return false;
        }
        if (Strings.areEqual(getField().getName(), getContainer().getItemName()) &&
                FieldBeginNode.hasSameName(field, FieldBeginNode.resourceField())) {
            return false;
        }
        return true;
    }

    public void setLiteralValue(boolean value) {
        // AttachmentList sets this for dc:description before writing.
        this.literalValue = value;
    }
}

/*
 * A markup element node of node type 27 that carries an element name, a namespace URI and a
 * collection of attributes, and holds the child nodes NodeRules.isValidMarkupChild admits.
 * Visitors see it through visitElementStart and visitElementEnd around its children. A clone gets
 * an attribute collection of its own, and swapContents trades name, URI and attributes with
 * another node.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

public class ElementNode extends BlockElement<RtfNode> implements ShapeRouteSettings {
    /**
     * Both the element name and the URI start as empty strings, not null.
     */
    private String element = "";
    private String uri = "";
    private CustomXmlAttributeCollection attributes = new CustomXmlAttributeCollection();

    public ElementNode(DocumentContext context) {
        super(context);
    }

    @Override
    public int getNodeType() {
        return 27;
    }

    /**
     * Only these three fields change hands; the child nodes of both nodes stay where they are.
     */
    final void swapContents(ElementNode that) {
        String temp = element;
        this.element = that.element;
        that.element = temp;

        temp = uri;
        this.uri = that.uri;
        that.uri = temp;

        CustomXmlAttributeCollection temp2 = attributes;
        this.attributes = that.attributes;
        that.attributes = temp2;
    }

    @Override
    final RtfNode cloneNode(boolean deep, NodeImporter importer) {
        ElementNode that = (ElementNode) super.cloneNode(deep, importer);

        // A fresh collection of each attribute's deepCopy, so the clone does not share this node's
        // collection.
        CustomXmlAttributeCollection newAttributes = new CustomXmlAttributeCollection();
        for (CustomXmlAttribute attribute : this.attributes) {
            newAttributes.add(attribute.deepCopy());
        }
        that.attributes = newAttributes;

        return that;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor nodeVisitor) throws Exception {
        return nodeVisitor.visitElementStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor nodeVisitor) throws Exception {
        return nodeVisitor.visitElementEnd(this);
    }

    @Override
    final boolean canInsertChild(RtfNode newChild) {
        return NodeRules.isValidMarkupChild(newChild);
    }

    public String getElement() {
        return element;
    }

    public void setElement(String value) {
        ColorUtils.checkNotNull((Object) value, "Element");
        element = value;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        ColorUtils.checkNotNull((Object) value, "Uri");
        uri = value;
    }

    public CustomXmlAttributeCollection getAttributes() {
        return attributes;
    }

    @Deprecated
    @Override
    public int getLevel_IMarkupNode() {
        return 1;
    }
}

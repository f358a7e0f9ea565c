package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the core or extended properties part (ECMA-376 Part 2 core properties; Part 1 extended
 * properties): each child element's text by its local name.
 */
class DocumentPropertiesMapperVsdx extends PartMapper {
    private final DocumentProps props;

    DocumentPropertiesMapperVsdx(DocumentProps props, XmlPart part) {
        super(part);
        this.props = props;
    }

    @Override
    protected void read(Element root) {
        for (Element child : XmlPart.children(root, null)) {
            if (XmlPart.children(child, null).isEmpty()) {
                props.getProperties().put(child.getLocalName(), child.getTextContent());
            }
        }
    }
}

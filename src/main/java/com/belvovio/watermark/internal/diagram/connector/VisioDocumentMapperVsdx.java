package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Reads the document part (MS-VSDX VisioDocument): the DocumentSettings element's attributes and
 * the values of its children (their V attribute or text).
 */
class VisioDocumentMapperVsdx extends PartMapper {
    private final Diagram diagram;

    VisioDocumentMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        Element settings = XmlPart.child(root, "DocumentSettings");
        if (settings == null) {
            return;
        }
        NamedNodeMap attributes = settings.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            diagram.getDocumentSettings().set(attributes.item(i).getLocalName() == null ? attributes.item(i).getNodeName()
                    : attributes.item(i).getLocalName(), attributes.item(i).getNodeValue());
        }
        for (Element child : XmlPart.children(settings, null)) {
            String value = child.hasAttribute("V") ? child.getAttribute("V") : child.getTextContent();
            diagram.getDocumentSettings().set(child.getLocalName(), value);
        }
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the custom properties part (ECMA-376 Part 1, 22.3): each property's name and the text of
 * its value element.
 */
class DocCustomPropertiesMapperVsdx extends PartMapper {
    private final Diagram diagram;

    DocCustomPropertiesMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element property : XmlPart.children(root, "property")) {
            Element value = XmlPart.child(property, null);
            diagram.getDocumentProps().getCustomProperties().put(property.getAttribute("name"),
                    value == null ? "" : value.getTextContent());
        }
    }
}

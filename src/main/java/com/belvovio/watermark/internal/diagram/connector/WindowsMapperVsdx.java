/*
 * Copies each Window child of the part's root into a map of its attribute names and values, then
 * appends that map to the diagram's window list.
 */
package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Reads the windows part (MS-VSDX Windows): each Window's attributes.
 */
class WindowsMapperVsdx extends PartMapper {
    private final Diagram diagram;

    WindowsMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element element : XmlPart.children(root, "Window")) {
            // A LinkedHashMap keeps the attributes in the order the DOM lists them.
            java.util.LinkedHashMap<String, String> window = new java.util.LinkedHashMap<String, String>();
            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                window.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            }
            // The list is appended to and never cleared here, so windows follow document order.
            diagram.getWindows().add(window);
        }
    }
}

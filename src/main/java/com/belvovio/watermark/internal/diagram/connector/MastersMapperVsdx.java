package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the masters part (MS-VSDX Masters): each Master's ID, names, unique id and the
 * relationship to its part; the element is kept, for writing back.
 */
class MastersMapperVsdx extends PartMapper {
    private final Diagram diagram;

    MastersMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element element : XmlPart.children(root, "Master")) {
            Master master = new Master();
            master.setID(XmlPart.longAttribute(element, "ID", 0));
            master.setName(element.getAttribute("Name"));
            master.setNameU(element.getAttribute("NameU"));
            master.setRelationshipId(XmlPart.relationshipId(element));
            master.setUniqueID(element.hasAttribute("UniqueID") ? element.getAttribute("UniqueID") : null);
            master.setElement(element);
            diagram.getMasters().add(master);
        }
    }
}

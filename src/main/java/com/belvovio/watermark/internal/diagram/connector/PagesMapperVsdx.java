package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the pages part (MS-VSDX Pages): each Page's ID, names, whether it is a background page,
 * its background page's ID, its page sheet (see ShapeSheetMapperVsdx.readPageSheet) and the
 * relationship to its part; the element is kept, for writing back.
 */
class PagesMapperVsdx extends PartMapper {
    private final Diagram diagram;

    PagesMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element element : XmlPart.children(root, "Page")) {
            Page page = new Page();
            page.setID(XmlPart.longAttribute(element, "ID", 0));
            page.setName(element.getAttribute("Name"));
            page.setNameU(element.getAttribute("NameU"));
            String background = element.getAttribute("Background");
            page.setBackground("1".equals(background) || "true".equalsIgnoreCase(background) ? 2 : 1);
            page.setBackgroundId(XmlPart.longAttribute(element, "BackPage", -1));
            page.setRelationshipId(XmlPart.relationshipId(element));
            page.setDocument(diagram);
            page.setElement(element);
            Element sheet = XmlPart.child(element, "PageSheet");
            if (sheet != null) {
                page.setPageSheetElement(sheet);
                ShapeSheetMapperVsdx.readPageSheet(page.getPageSheet(), sheet);
            }
            diagram.getPages().add(page);
        }
    }
}

/*
 * Fills one page from its page contents part: the shapes are loaded first, through a shapes mapper
 * on the same part, and then each Connect element under Connects becomes one Connect, added to the
 * page's connects in document order.
 */
package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads a page contents part (MS-VSDX PageContents): its shapes and its Connect elements
 * (FromSheet, FromCell, FromPart, ToSheet, ToCell, ToPart).
 */
class PageContentMapperVsdx extends PartMapper {
    private final Diagram diagram;
    private final Page page;

    PageContentMapperVsdx(Diagram diagram, Page page, XmlPart part) {
        super(part);
        this.diagram = diagram;
        this.page = page;
    }

    @Override
    protected void read(Element root) throws Exception {
        new ShapesMapperVsdx(null, diagram, page.getShapes(), part).load();
        for (Element element : XmlPart.children(XmlPart.child(root, "Connects"), "Connect")) {
            Connect connect = new Connect();
            // A missing FromSheet, FromPart, ToSheet or ToPart attribute reads as 0, and the cast
            // to int keeps only the low 32 bits of larger values.
            connect.setFromSheet((int) XmlPart.longAttribute(element, "FromSheet", 0));
            // The DOM returns an empty string, not null, for an absent FromCell or ToCell.
            connect.setFromCell(element.getAttribute("FromCell"));
            connect.setFromPart((int) XmlPart.longAttribute(element, "FromPart", 0));
            connect.setToSheet((int) XmlPart.longAttribute(element, "ToSheet", 0));
            connect.setToCell(element.getAttribute("ToCell"));
            connect.setToPart((int) XmlPart.longAttribute(element, "ToPart", 0));
            page.getConnects().add(connect);
        }
    }
}

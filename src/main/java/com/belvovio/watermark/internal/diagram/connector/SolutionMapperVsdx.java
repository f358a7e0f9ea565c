/*
 * Turns a solution part's root element back into text. An identity transform writes the whole root
 * element, its own tag included, into a string, and that string becomes the solution's XML.
 */
package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads a solution part: the solution's XML, as the markup of the part's root element.
 */
class SolutionMapperVsdx extends PartMapper {
    private final Diagram diagram;
    private final SolutionXML solution;

    SolutionMapperVsdx(Diagram diagram, SolutionXML solution, XmlPart part) {
        super(part);
        this.diagram = diagram;
        this.solution = solution;
    }

    @Override
    protected void read(Element root) throws Exception {
        java.io.StringWriter writer = new java.io.StringWriter();
        javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        // Without this setting the stored text would begin with an XML declaration.
        transformer.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.transform(new javax.xml.transform.dom.DOMSource(root), new javax.xml.transform.stream.StreamResult(writer));
        solution.setXmlValue(writer.toString());
    }
}

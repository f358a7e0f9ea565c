package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the solutions part (MS-VSDX Solutions): each Solution's name and the relationship to its
 * part.
 */
class SolutionsMapperVsdx extends PartMapper {
    private final Diagram diagram;

    SolutionsMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element element : XmlPart.children(root, "Solution")) {
            SolutionXML solution = new SolutionXML(element.getAttribute("Name"));
            solution.a(XmlPart.relationshipId(element));
            diagram.getSolutionXmls().add(solution);
        }
    }
}

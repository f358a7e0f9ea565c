package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

/**
 * Writes the view properties part of a presentation (p:viewPr, ECMA-376 Part 1, 19.2.2.18): the
 * element the presentation keeps in its view properties part, which the package writer has just
 * brought up to date with the presentation's view settings.
 */
class ViewPropertiesSerializer extends PresentationBase {
    ViewPropertiesSerializer(PackagePart part, PresentationExportContext context) {
        super(part, context);
    }

    void serialize(Presentation presentation) {
        beginWrite();
        getWriter().writeStartDocument(true);
        presentation.getPresentationProperties().getViewPropertiesPart().getElementData().writeElement("p", getWriter(), "viewPr");
        getWriter().writeEndDocument();
        endWrite();
    }
}

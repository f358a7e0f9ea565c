package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtendedProperties;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

/**
 * Writes the extended properties part of a presentation (docProps/app.xml, ECMA-376 Part 1, 22.2):
 * the template, manager, company, hyperlink base, application and its version, presentation format
 * and shared flag the document properties hold, the total editing time in minutes, and the number
 * of slides and of hidden slides.
 */
class AppPropertiesSerializer extends PresentationBase {
    AppPropertiesSerializer(PackagePart part, PresentationExportContext context) {
        super(part, context);
    }

    void serialize(ExtendedDocumentProperties properties, Presentation presentation) {
        beginWrite();
        getWriter().writeStartDocument(true);
        ExtendedProperties element = new ExtendedProperties();
        if (properties.getApplicationTemplate() != null)
            element.setTemplate(properties.getApplicationTemplate());
        if (properties.getManager() != null)
            element.setManager(properties.getManager());
        if (properties.getCompany() != null)
            element.setCompany(properties.getCompany());
        if (properties.getHyperlinkBase() != null)
            element.setHyperlinkBase(properties.getHyperlinkBase());
        if (properties.getAppVersion() != null)
            element.setAppVersion(properties.getAppVersion());
        if (properties.getNameOfApplication() != null)
            element.setApplication(properties.getNameOfApplication());
        if (properties.getPresentationFormat() != null)
            element.setPresentationFormat(properties.getPresentationFormat());
        element.setSharedDoc((byte) (properties.getSharedDoc() ? 1 : 0));
        if (properties.getEditTime() != null)
            element.setTotalTime((long) properties.getEditTime().getTotalMinutes());
        int hidden = 0;
        for (int i = 0; i < presentation.getSlides().size(); i++) {
            if (presentation.getSlides().getItem(i).getHidden())
                hidden++;
        }
        element.setSlides(presentation.getSlides().size());
        element.setHiddenSlides(hidden);
        element.writeElement(null, getWriter(), "Properties");
        getWriter().writeEndDocument();
        endWrite();
    }
}

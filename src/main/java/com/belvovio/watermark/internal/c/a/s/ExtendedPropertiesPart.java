package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtendedProperties;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.chart.layout.DocumentProperties2;
import com.belvovio.watermark.internal.chart.layout.ExtendedDocumentProperties;
import com.belvovio.watermark.internal.chart.layout.ResourceCache3;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.io.ByteArrayInputStream;

/**
 * Reads the extended properties part of a presentation (docProps/app.xml, ECMA-376 Part 1, 22.2)
 * into its document properties: the application and its version, the presentation format and
 * shared flag, and, where the properties are the presentation's extended ones, the template,
 * manager, company, hyperlink base and total editing time (in minutes). What the part leaves out
 * keeps its value; the counts (slides, notes...) are the presentation's own and are not read.
 */
final class ExtendedPropertiesPart {
    private final ContentPart part;

    /** The load's cache is not needed for the properties: they refer to no other part. */
    ExtendedPropertiesPart(ContentPart part, ResourceCache3 cache) {
        this.part = part;
    }

    void read(DocumentProperties2 properties) {
        if (part.getBytes() == null) {
            return;
        }
        XmlReader reader = new XmlTextReader(new ByteArrayInputStream(part.getBytes()));
        try {
            while (reader.read()) {
                // node type 1 is an element
                if (reader.getNodeType() == 1 && "Properties".equals(reader.getLocalName())) {
                    apply(new ExtendedProperties(reader), properties);
                    break;
                }
            }
        } finally {
            reader.close();
        }
        part.setLoaded(true);
    }

    private static void apply(ExtendedProperties element, DocumentProperties2 properties) {
        if (!"".equals(element.getApplication())) {
            properties.setNameOfApplication(element.getApplication());
        }
        if (!"".equals(element.getPresentationFormat())) {
            properties.setPresentationFormat(element.getPresentationFormat());
        }
        if (element.getSharedDoc() != -1) {
            properties.setSharedDoc(element.getSharedDoc() == 1);
        }
        if (!(properties instanceof ExtendedDocumentProperties)) {
            return;
        }
        ExtendedDocumentProperties extended = (ExtendedDocumentProperties) properties;
        if (!"".equals(element.getTemplate())) {
            extended.setApplicationTemplate(element.getTemplate());
        }
        if (!"".equals(element.getManager())) {
            extended.setManager(element.getManager());
        }
        if (!"".equals(element.getCompany())) {
            extended.setCompany(element.getCompany());
        }
        if (!"".equals(element.getHyperlinkBase())) {
            extended.setHyperlinkBase(element.getHyperlinkBase());
        }
        if (!"".equals(element.getAppVersion())) {
            extended.setApplicationVersion(element.getAppVersion());
        }
        if (element.getTotalTime() != 4294967295L) {
            extended.setEditTime(element.getTotalTime() * TimeSpan.TICKS_PER_MINUTE);
        }
    }
}

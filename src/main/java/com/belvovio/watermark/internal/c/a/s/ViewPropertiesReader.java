package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ViewPropertiesElementData;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.chart.layout.Presentation;
import com.belvovio.watermark.internal.chart.layout.ResourceCache3;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.io.ByteArrayInputStream;

/**
 * Reads the view properties part of a presentation (p:viewPr, ECMA-376 Part 1, 19.2.2.18): the
 * presentation keeps the element, which the package writer brings up to date with the view
 * settings and writes back.
 */
final class ViewPropertiesReader {
    private final ContentPart part;

    /** The load's cache is not needed for the part: it refers to no other part. */
    ViewPropertiesReader(ContentPart part, ResourceCache3 cache) {
        this.part = part;
    }

    void read(Presentation presentation) {
        if (part.getBytes() == null) {
            return;
        }
        XmlReader reader = new XmlTextReader(new ByteArrayInputStream(part.getBytes()));
        try {
            while (reader.read()) {
                // node type 1 is an element
                if (reader.getNodeType() == 1 && "viewPr".equals(reader.getLocalName())) {
                    presentation.setViewPropertiesData(new ViewPropertiesElementData(reader));
                    break;
                }
            }
        } finally {
            reader.close();
        }
        part.setLoaded(true);
    }
}

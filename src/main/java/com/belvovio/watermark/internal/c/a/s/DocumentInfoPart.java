package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.chart.layout.Presentation;
import com.belvovio.watermark.internal.chart.layout.ResourceCache3;

/**
 * Reads the presentation properties part (p:presentationPr, ECMA-376 Part 1, 13.3.7): the
 * presentation keeps it as read, and the package writer writes it back unchanged.
 */
final class DocumentInfoPart {
    private final ContentPart part;

    /** The load's cache is not needed for the part: it is kept as it stands. */
    DocumentInfoPart(ContentPart part, ResourceCache3 cache) {
        this.part = part;
    }

    void read(Presentation presentation) {
        if (part.getBytes() == null) {
            return;
        }
        presentation.setPresentationPropertiesXml(part.getBytes());
        part.setLoaded(true);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A whole ODF document embedded in an object (office:document): its office:mimetype and
 * office:version, and its meta, settings, styles and body children, kept as they stand.
 */
public class OfficeDocumentElement extends AttributesElement {

    public OfficeDocumentElement(XmlReader reader) {
        initFromReader(reader);
    }

    public OfficeDocumentElement() {
        initEmpty();
    }

    public final String getMimeType() {
        return getString("office:mimetype", null);
    }
}

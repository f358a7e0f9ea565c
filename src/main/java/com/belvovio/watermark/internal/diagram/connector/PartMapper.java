package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * A reader of an XML part of a diagram's package into the diagram (MS-VSDX): a part that is not
 * there (null) leaves the diagram as it is.
 */
abstract class PartMapper {
    protected final XmlPart part;

    PartMapper(XmlPart part) {
        this.part = part;
    }

    void load() throws Exception {
        if (part != null) {
            read(part.getRoot());
        }
    }

    protected abstract void read(Element root) throws Exception;
}

/*
 * Represents one "ext" entry and takes all of its parsing and storage from InnerXmlElementData,
 * adding only two constructors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ExtensionElement3 extends InnerXmlElementData {

    /**
     * Instantiates from reader
     */
    public ExtensionElement3(XmlReader reader) {
        super(reader);
    }

    /**
     * Instantiates empty element
     */
    public ExtensionElement3() {

    }
}

/*
 * An extension-list entry that keeps its XML through InnerXmlElementData, from a reader or empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ExtensionElement2 extends InnerXmlElementData {

    public ExtensionElement2(XmlReader reader) {
        super(reader);
    }

    public ExtensionElement2() {
    }
}

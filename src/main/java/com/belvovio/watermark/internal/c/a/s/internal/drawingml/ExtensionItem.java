/*
 * Represents one extension entry; both constructors only defer to InnerXmlElementData, either
 * reading from an XmlReader or starting empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ExtensionItem extends InnerXmlElementData {
    public ExtensionItem(XmlReader reader) {
        super(reader);
    }

    public ExtensionItem() {
    }
}

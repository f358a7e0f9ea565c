/*
 * Passes the reader to UnsupportedOuterXmlElementData or builds an empty instance, adding no state
 * of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

public class ExtensionElement extends UnsupportedOuterXmlElementData
{
    public ExtensionElement(XmlReader reader)
    {
        super(reader);
    }

    public ExtensionElement()
    {
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.SheetRange;

/**
 * All reading and storage comes from UnsupportedOuterXmlElementData; this class only adds
 * constructors.
 */
public class ExtensionElement extends UnsupportedOuterXmlElementData
{
    public ExtensionElement(SheetRange reader)
    {
        super(reader);
    }

    public ExtensionElement()
    {
    }
}

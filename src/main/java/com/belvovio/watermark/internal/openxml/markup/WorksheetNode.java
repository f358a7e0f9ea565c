package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

/**
 * Typed element for the "worksheet" root of a worksheet part. The Worksheet registry maps "worksheet" to this class.
 */
public class WorksheetNode extends SpreadsheetElement
{
    public WorksheetNode(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new WorksheetNodeFactory();
    }

    static class WorksheetNodeFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new WorksheetNode(prefix, name, namespaceUri, textIRegion);
        }
    }
}

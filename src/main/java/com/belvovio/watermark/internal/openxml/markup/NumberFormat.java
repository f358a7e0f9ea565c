package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

/**
 * Typed element for a number format "numFmt" of a style sheet. The StyleSheet registry maps "numFmt" to this class.
 */
public class NumberFormat extends SpreadsheetElement
{
    public NumberFormat(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new NumberFormatFactory();
    }

    static class NumberFormatFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new NumberFormat(prefix, name, namespaceUri, textIRegion);
        }
    }
}

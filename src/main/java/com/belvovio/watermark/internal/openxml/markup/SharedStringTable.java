/*
 * Gives the shared-strings root element its own type: SharedStringsRoot registers
 * SharedStringTableFactory for "sst", so that element is built as a SharedStringTable, which
 * otherwise behaves as a plain SpreadsheetElement.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class SharedStringTable extends SpreadsheetElement
{
    public SharedStringTable(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new SharedStringTableFactory();
    }

    static class SharedStringTableFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new SharedStringTable(prefix, name, namespaceUri, textIRegion);
        }
    }
}

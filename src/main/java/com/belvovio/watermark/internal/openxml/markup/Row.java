/*
 * Wraps a worksheet row element, built by RowFactory for "row" in the Worksheet registry, and
 * writes its row number and hidden flag.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class Row extends SpreadsheetElement
{
    public Row(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }
    static ElementFactory getFactory()
    {
        return new RowFactory();
    }

    public void setRowIndex(int value)
    {
        this.setIntAttr("r", "", value);
    }

    public void setHidden(boolean value)
    {
        // Writes "1" or "0", so an unhidden row keeps an explicit hidden="0" attribute.
        this.setBoolAttr("hidden", "", value);
    }

    static class RowFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new Row(prefix, name, namespaceUri, textIRegion);
        }
    }
}

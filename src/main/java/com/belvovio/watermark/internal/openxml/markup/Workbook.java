/*
 * Gives the workbook root element its own SpreadsheetElement subclass; WorkbookRoot registers
 * WorkbookFactory for "workbook", and WorkbookRoot.getWorkbook casts its result to this type.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class Workbook extends SpreadsheetElement
{
    public Workbook(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new WorkbookFactory();
    }

    static class WorkbookFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            // Each call returns a new Workbook with the given names and text region.
            return new Workbook(prefix, name, namespaceUri, textIRegion);
        }
    }
}

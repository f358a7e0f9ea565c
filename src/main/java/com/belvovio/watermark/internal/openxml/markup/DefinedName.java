/*
 * Wraps a defined-name element, which the WorkbookRoot registry builds through DefinedNameFactory
 * for "definedName", and reads its name attribute.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class DefinedName extends SpreadsheetElement
{
    public DefinedName(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new DefinedNameFactory();
    }

    /**
     * Reads "name" in the empty namespace; a missing attribute gives whatever
     * XmlElement.getAttribute returns.
     */
    public String getName()
    {
        return this.getAttribute("name","");
    }

    static class DefinedNameFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new DefinedName(prefix, name, namespaceUri, textIRegion);
        }
    }
}

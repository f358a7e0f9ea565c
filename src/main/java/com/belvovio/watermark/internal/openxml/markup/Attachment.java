/*
 * Pairs a spreadsheet element subtype with a stateless factory, so an element registry can build
 * instances of it by name without calling the constructor itself.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

/**
 * Typed element for a worksheet column range "col". The Worksheet registry maps "col" to this class.
 */
public class Attachment extends SpreadsheetElement
{
    public Attachment(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    /**
     * Each call returns a new factory; it holds no state, so separate instances behave alike.
     */
    static ElementFactory getFactory()
    {
        return new AttachmentFactory();
    }

    static class AttachmentFactory implements ElementFactory
    {
        @Override
        public XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            // The registry passes on the prefix, name and namespace it was asked to resolve, so
            // the element keeps them unchanged.
            return new Attachment(prefix, name, namespaceUri, textIRegion);
        }
    }
}

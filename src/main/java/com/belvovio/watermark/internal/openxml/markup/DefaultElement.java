/*
 * Provides a generic element type derived directly from XmlElement rather than SpreadsheetElement,
 * together with a factory that builds it, so such elements lack the SpreadsheetElement attribute
 * helpers and callbacks.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public class DefaultElement extends XmlElement
{
    public DefaultElement(String prefix, String localName, String namespaceURI, CoreNode textIRegion)
    {
        super(prefix, localName, namespaceURI, textIRegion);
    }

    static ElementFactory getFactory()
    {
        return new DefaultElementFactory();
    }

    static class DefaultElementFactory implements ElementFactory
    {
        /**
         * Each call returns a new DefaultElement carrying the given names and text region.
         */
        @Override
        public final XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion)
        {
            return new DefaultElement(prefix, name, namespaceUri, textIRegion);
        }
    }
}

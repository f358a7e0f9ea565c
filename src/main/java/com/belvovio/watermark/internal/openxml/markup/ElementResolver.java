package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

/**
 * Makes the element of a part for one qualified name; a part asks its resolver for every element
 * it creates.
 */
public interface ElementResolver
{
    XmlElement create(String prefix, String localName, String namespaceUri, CoreNode owner);
}

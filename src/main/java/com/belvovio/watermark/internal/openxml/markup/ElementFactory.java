/*
 * Declares the single creation hook used by element registries; each implementation shown returns
 * a new element of its own class.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

public interface ElementFactory
{
    XmlElement create(String prefix, String name, String namespaceUri, CoreNode textIRegion);
}

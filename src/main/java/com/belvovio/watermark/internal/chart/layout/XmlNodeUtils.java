/*
 * Finds a direct child element by local name and namespace URI, and creates one when it is absent.
 * findElement casts the container to XmlElement and delegates to findChild, which scans only
 * immediate children and returns the first match or null. getOrAddElement reuses findChild and, on
 * a miss, creates the element with the container's prefix for that namespace and appends it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

/**
 * XML node utilities
 */
class XmlNodeUtils
{
    
    /**
     * Finds element by name in container element.
     */
    public static XmlElement findElement(XmlNode container,
                                                            String name, String ns)
    {
        // The container must be an XmlElement, or the cast throws ClassCastException.
        return findChild((XmlElement)container, name, ns);
    }

    private static XmlElement findChild(XmlElement container,
        String name, String ns)
   {
       for (XmlElement node : (Iterable<XmlElement>) (Iterable<?>) container.getChildNodes())
       {
           // Both the local name and the namespace URI must match; a matching name in another
           // namespace is skipped.
           if (StringHelper.equals(node.getLocalName(), name) &&
               StringHelper.equals(node.getNamespaceURI(), ns))
           {
               return node;
           }
       }

       return null;
   }
    
    /**
     * Gets an existing or creates new element by name in a container element.
     */
public static XmlElement  getOrAddElement (XmlElement   container, String name, String ns)
    {
        XmlElement  existing = findChild(container, name, ns);
            if (existing == null)
            {
                // The prefix comes from the container's own namespace lookup, so the new element
                // reuses a prefix already in scope.
                XmlElement  e =
                    container.getOwnerDocument().createElement(
                        container.getPrefixOfNamespace(ns),
                        name, ns);

                // The new element goes after the existing children, so a second call with the same
                // name and namespace finds it instead of adding another.
                container.appendChild(e);
                existing = e;
            }

            return existing;
        }
}

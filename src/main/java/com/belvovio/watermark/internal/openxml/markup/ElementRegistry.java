package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The element factories of one part kind. A name registered with a namespace resolves only in that
 * namespace; a name registered alone resolves in any namespace. Other names of the part's own
 * namespace take the base factory, names of other namespaces a {@link DefaultElement}.
 */
public class ElementRegistry implements ElementResolver
{
    private final String namespaceUri;
    private final ElementFactory baseFactory;
    private final Map<String, ElementFactory> byName = new HashMap<String, ElementFactory>();
    private final Map<String, ElementFactory> byQualifiedName = new HashMap<String, ElementFactory>();

    public ElementRegistry(String namespaceUri, ElementFactory baseFactory)
    {
        this.namespaceUri = namespaceUri;
        this.baseFactory = baseFactory;
    }

    public void register(String localName, ElementFactory factory)
    {
        byName.put(localName, factory);
    }

    public void register(String namespaceUri, String localName, ElementFactory factory)
    {
        byQualifiedName.put(qualify(namespaceUri, localName), factory);
    }

    @Override
    public XmlElement create(String prefix, String localName, String namespaceUri, CoreNode owner)
    {
        ElementFactory factory = byQualifiedName.get(qualify(namespaceUri, localName));
        if (factory == null)
            factory = byName.get(localName);
        if (factory == null)
            factory = this.namespaceUri.equals(namespaceUri) ? baseFactory : DefaultElement.getFactory();
        return factory.create(prefix, localName, namespaceUri, owner);
    }

    private static String qualify(String namespaceUri, String localName)
    {
        return (namespaceUri == null ? "" : namespaceUri) + "|" + localName;
    }
}

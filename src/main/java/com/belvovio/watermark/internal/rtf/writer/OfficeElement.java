package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element kept as read, for the run properties of WordprocessingML 2010 that the document
 * model holds no class for (MS-DOCX 2.6: w14:glow, w14:shadow, w14:reflection, w14:textOutline,
 * w14:textFill, w14:scene3d, w14:props3d, under run keys 810 to 840): its prefix, local name and
 * namespace, its attributes by qualified name in document order, its child elements and its text,
 * so a writer can write the element back as it came.
 */
final class OfficeElement
{
    private final String prefix;
    private final String localName;
    private final String namespaceUri;
    private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
    private final ArrayList<OfficeElement> children = new ArrayList<OfficeElement>();
    private final StringBuilder text = new StringBuilder();

    OfficeElement(String prefix, String localName, String namespaceUri)
    {
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
        this.namespaceUri = namespaceUri == null ? "" : namespaceUri;
    }

    String getPrefix()
    {
        return prefix;
    }

    String getLocalName()
    {
        return localName;
    }

    /** The name as written: prefix:localName, or the local name where there is no prefix. */
    String getQualifiedName()
    {
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    String getNamespaceUri()
    {
        return namespaceUri;
    }

    /** The attributes by qualified name, in document order (namespace declarations left out). */
    Map<String, String> getAttributes()
    {
        return Collections.unmodifiableMap(attributes);
    }

    /** The value of the attribute of that local name (whatever its prefix), or null. */
    String getAttribute(String name)
    {
        for (Map.Entry<String, String> attribute : attributes.entrySet())
        {
            String key = attribute.getKey();
            int colon = key.indexOf(':');
            if ((colon < 0 ? key : key.substring(colon + 1)).equals(name))
                return attribute.getValue();
        }
        return null;
    }

    List<OfficeElement> getChildren()
    {
        return Collections.unmodifiableList(children);
    }

    /** The first child of that local name, or null. */
    OfficeElement getChild(String name)
    {
        for (OfficeElement child : children)
        {
            if (child.localName.equals(name))
                return child;
        }
        return null;
    }

    String getText()
    {
        return text.toString();
    }

    /**
     * Reads the element the reader is on with all it holds, leaving the reader on the node after
     * its end (as skipping the element does).
     */
    static OfficeElement read(XmlReader reader)
    {
        reader.moveToElement();
        OfficeElement element = start(reader);
        if (reader.isEmptyElement())
        {
            reader.read();
            return element;
        }
        int depth = reader.getDepth();
        ArrayList<OfficeElement> open = new ArrayList<OfficeElement>();
        open.add(element);
        while (reader.read())
        {
            int type = reader.getNodeType();
            OfficeElement current = open.get(open.size() - 1);
            if (type == 1)
            {
                boolean empty = reader.isEmptyElement();
                OfficeElement child = start(reader);
                current.children.add(child);
                if (!empty)
                    open.add(child);
            }
            else if (type == 15)
            {
                if (reader.getDepth() == depth)
                    break;
                open.remove(open.size() - 1);
            }
            else if (type == 3 || type == 4 || type == 14)
            {
                current.text.append(reader.getValue());
            }
        }
        reader.read();
        return element;
    }

    /** The element the reader is on, with its attributes; the reader is back on the element. */
    private static OfficeElement start(XmlReader reader)
    {
        OfficeElement element = new OfficeElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
        while (reader.moveToNextAttribute())
        {
            String prefix = reader.getPrefix();
            String name = reader.getLocalName();
            if ("xmlns".equals(prefix) || ((prefix == null || prefix.length() == 0) && "xmlns".equals(name)))
                continue;
            element.attributes.put(prefix == null || prefix.length() == 0 ? name : prefix + ":" + name, reader.getValue());
        }
        reader.moveToElement();
        return element;
    }
}

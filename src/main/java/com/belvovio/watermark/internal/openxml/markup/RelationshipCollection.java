package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.system.xml.XmlReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The relationships of a package part, read from its relationships part (ECMA-376 Part 2, 9.3).
 */
public class RelationshipCollection
{
    private final List<Relationship> relationships = new ArrayList<Relationship>();

    /**
     * Reads the Relationship elements. An internal target is resolved against the folder of the
     * source part (9.3.1.1) into a part name.
     */
    public void load(XmlReader markup, String sourceDirectory)
    {
        while (markup.read())
        {
            if (markup.getNodeType() == 1 && "Relationship".equals(markup.getLocalName()))
            {
                boolean external = "External".equals(markup.getAttribute("TargetMode"));
                String target = markup.getAttribute("Target");
                if (!external && target != null)
                {
                    target = resolve(sourceDirectory, target);
                }
                relationships.add(new Relationship(markup.getAttribute("Id"), markup.getAttribute("Type"), target, external));
            }
        }
    }

    /**
     * The relationships whose type is the name given or ends with it as the last segment of its
     * uri ("officeDocument" finds
     * "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument").
     */
    public Relationship[] getByType(String type)
    {
        List<Relationship> found = new ArrayList<Relationship>();
        for (Relationship relationship : relationships)
        {
            String name = relationship.getType();
            if (name != null && (name.equals(type) || name.endsWith("/" + type)))
            {
                found.add(relationship);
            }
        }
        return found.toArray(new Relationship[0]);
    }

    /** The relationship of that id (ids compare exactly, 9.3.2.2), or null where there is none. */
    public Relationship findRelationship(String id)
    {
        for (Relationship relationship : relationships)
        {
            if (relationship.getId() != null && relationship.getId().equals(id))
            {
                return relationship;
            }
        }
        return null;
    }

    /** The relationships in the order they were read. */
    public Iterator<Relationship> getIterator()
    {
        return relationships.iterator();
    }

    /** Whether there is any relationship. */
    public boolean hasItems()
    {
        return !relationships.isEmpty();
    }

    /** Marks every relationship as kept, or as not kept, when the part is saved. */
    public void setRequired(boolean value)
    {
        for (Relationship relationship : relationships)
        {
            relationship.setRequired(value);
        }
    }

    /** Clears the marks, before those the part's markup refers to are set again. */
    public void resetRequired()
    {
        setRequired(false);
    }

    private static String resolve(String directory, String target)
    {
        String path = target.startsWith("/") ? target : directory + "/" + target;
        List<String> segments = new ArrayList<String>();
        for (String segment : path.split("/"))
        {
            if (segment.length() == 0 || ".".equals(segment))
            {
                continue;
            }
            if ("..".equals(segment))
            {
                if (!segments.isEmpty())
                {
                    segments.remove(segments.size() - 1);
                }
                continue;
            }
            segments.add(segment);
        }
        StringBuilder name = new StringBuilder();
        for (String segment : segments)
        {
            name.append('/').append(segment);
        }
        return name.toString();
    }
}

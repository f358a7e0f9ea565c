package com.belvovio.watermark.internal.openxml.markup;

/**
 * A relationship of a package part (ECMA-376 Part 2, 9.3): its id, its type and the part or
 * resource it targets.
 */
public class Relationship
{
    private final String id;
    private final String type;
    private final String target;
    private final boolean external;

    public Relationship(String id, String type, String target, boolean external)
    {
        this.id = id;
        this.type = type;
        this.target = target;
        this.external = external;
    }

    public String getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }

    /**
     * The target: the part name for an internal target, the uri as written for an external one.
     */
    public String getTarget()
    {
        return target;
    }

    public boolean isExternal()
    {
        return external;
    }
}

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
    private boolean required;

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

    /** The target mode (.NET TargetMode): 0 internal, 1 external (TargetMode="External"). */
    public int getTargetMode()
    {
        return external ? 1 : 0;
    }

    /**
     * Whether the relationship is kept when the part is saved: a writer marks those the part's
     * markup refers to (by id) and leaves the rest out.
     */
    public boolean isRequired()
    {
        return required;
    }

    public void setRequired(boolean value)
    {
        required = value;
    }
}

package com.aspose.email;

/**
 * Describes a property: its canonical name, its name and its data type. Two descriptors are equal
 * when the subclass's equalsProperty says so.
 */
public abstract class PropertyDescriptor
{
    private final String canonicalName;
    private final String name;
    private final int dataType;

    PropertyDescriptor(String canonicalName, String name, int dataType)
    {
        this.canonicalName = canonicalName;
        this.name = name;
        this.dataType = dataType;
    }

    public String getCanonicalName()
    {
        return canonicalName;
    }

    public String getName()
    {
        return name;
    }

    public int getDataType()
    {
        return dataType;
    }

    /**
     * Determines whether the specified property is equal to this one.
     */
    public abstract boolean equalsProperty(PropertyDescriptor obj);

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof PropertyDescriptor && equalsProperty((PropertyDescriptor) obj);
    }
}

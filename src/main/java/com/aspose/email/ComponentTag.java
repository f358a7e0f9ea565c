package com.aspose.email;

/**
 * A component of a calendar (RFC 5545 3.6) held in a {@link TagCollection}: its type (VEVENT,
 * VTIMEZONE...), its properties and the components it holds; written as BEGIN, the property
 * lines, the components and END.
 */
abstract class ComponentTag extends Tag
{
    private final String type;
    private final FormatContext properties;
    private final TagCollection components;

    protected ComponentTag(String type, String name, FormatContext properties, TagCollection components)
    {
        super(name, null);
        this.type = type;
        this.properties = properties != null ? properties : new FormatContext();
        this.components = components != null ? components : new TagCollection();
    }

    /** The component's type. */
    String getType()
    {
        return type;
    }

    /** The properties, in order. */
    FormatContext getProperties()
    {
        return properties;
    }

    /** The components it holds. */
    TagCollection getComponents()
    {
        return components;
    }

    /** The first property of the name, or null. */
    FormatResult getTag(String name)
    {
        iY item = properties.get(name);
        return item instanceof FormatResult ? (FormatResult) item : null;
    }

    /** The properties of the name, in order. */
    java.util.List<FormatResult> getTags(String name)
    {
        java.util.List<FormatResult> result = new java.util.ArrayList<FormatResult>();
        for (iY item : properties)
        {
            if (item instanceof FormatResult && item.getName() != null && item.getName().equalsIgnoreCase(name))
            {
                result.add((FormatResult) item);
            }
        }
        return result;
    }

    /** The first property of the class, or null. */
    <T> T find(Class<T> type)
    {
        for (iY item : properties)
        {
            if (type.isInstance(item))
            {
                return type.cast(item);
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        ContentItem.appendLine(text, RecordBase.beginTag + ":" + type);
        text.append(properties.toString());
        text.append(components.toString());
        ContentItem.appendLine(text, RecordBase.endTag + ":" + type);
        return text.toString();
    }
}

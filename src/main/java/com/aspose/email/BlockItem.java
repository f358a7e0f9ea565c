package com.aspose.email;

/**
 * A component that an event holds (an alarm, VALARM, RFC 5545 3.6.6): its properties.
 */
class BlockItem extends ComponentTag
{
    BlockItem(String type, FormatContext properties, TagCollection components)
    {
        super(type, type, properties, components);
    }
}

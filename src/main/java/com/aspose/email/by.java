package com.aspose.email;

/**
 * The properties of a message as a TNEF stream gives them (MS-OXTNEF 2.1.3.3.2), by tag.
 */
class by extends EntryCollection
{
    /** Puts the property under the tag, over one of the same tag. */
    void b(long tag, PropertyValue value)
    {
        put(tag, value);
    }

    /** Whether a property of the tag is held. */
    boolean L(long tag)
    {
        return containsKey(tag);
    }
}

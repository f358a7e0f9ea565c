package com.aspose.email;

/**
 * The properties of a message, recipient or attachment of an Outlook message file, by property
 * tag (the property ID in the upper 16 bits, the property type in the lower 16, MS-OXCDATA 2.9),
 * in the order of their tags, and the message body's RTF text before its compression.
 */
class EntryCollection
{
    private final java.util.TreeMap<Long, PropertyValue> entries = new java.util.TreeMap<Long, PropertyValue>();
    private byte[] rawBodyBytes;

    EntryCollection()
    {
    }

    /** Adds the property; a tag that is already held is refused, as .NET's Dictionary.Add does. */
    void add(long tag, PropertyValue value)
    {
        if (entries.containsKey(tag))
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("An item with the same key has already been added.");
        entries.put(tag, value);
    }

    /** Sets the property of the tag, replacing the one held. */
    void put(long tag, PropertyValue value)
    {
        entries.put(tag, value);
    }

    /** Sets the property of the tag, replacing the one held. */
    void setEntry(long tag, PropertyValue value)
    {
        entries.put(tag, value);
    }

    /** The property of the tag, or null when none is held. */
    PropertyValue get(long tag)
    {
        return entries.get(tag);
    }

    boolean containsKey(long tag)
    {
        return entries.containsKey(tag);
    }

    /** Whether the property of the tag is held ({@link #containsKey(long)}). */
    boolean containsProperty(long tag)
    {
        return containsKey(tag);
    }

    /** The property of the tag, or null ({@link #get(long)}). */
    PropertyValue getProperty(long tag)
    {
        return get(tag);
    }

    /** The property of the tag, or null ({@link #get(long)}). */
    PropertyValue K(long tag)
    {
        return get(tag);
    }

    /** Whether the property of the tag is held ({@link #containsKey(long)}). */
    boolean L(long tag)
    {
        return containsKey(tag);
    }

    /** Whether the property of the tag is held ({@link #containsKey(long)}). */
    boolean contains(long tag)
    {
        return containsKey(tag);
    }

    /** Removes the property of the tag; whether one was held. */
    boolean remove(long tag)
    {
        return entries.remove(tag) != null;
    }

    int size()
    {
        return entries.size();
    }

    /** The tags held, in order. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long> getKeys()
    {
        return new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long>(entries.keySet());
    }

    /** The properties held, in the order of their tags. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<PropertyValue> getValues()
    {
        return new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<PropertyValue>(entries.values());
    }

    /** The properties held, in the order of their tags. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<PropertyValue> getItems()
    {
        return getValues();
    }

    /** The RTF text of the body as set, before its compression into PidTagRtfCompressed; or null. */
    byte[] getRawBodyBytes()
    {
        return rawBodyBytes;
    }

    void setRawBodyBytes(byte[] value)
    {
        rawBodyBytes = value;
    }

    /** The RTF text of the body before its compression ({@link #getRawBodyBytes()}). */
    byte[] getRtfBody()
    {
        return rawBodyBytes;
    }

    void setRtfBody(byte[] value)
    {
        rawBodyBytes = value;
    }

    /** Removes every property. */
    void clear()
    {
        entries.clear();
    }

    /**
     * The size of the properties as a property stream writes them (MS-OXMSG 2.4.2): 16 bytes an
     * entry, and the data of each variable-length property in a stream of its own.
     */
    int getSize()
    {
        return getByteSize();
    }

    /** The size of the properties as written ({@link #getSize()}). */
    int getByteSize()
    {
        int size = 0;
        for (PropertyValue value : entries.values())
        {
            size += 16;
            if (value.isVariableLength() && value.getData() != null)
            {
                size += value.getData().length;
            }
        }
        return size;
    }
}

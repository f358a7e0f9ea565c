package com.aspose.email;

/**
 * The base of the property holders of an Outlook message file (MS-OXMSG 2.4): a message, a
 * recipient, an attachment or the named property mapping, each with its properties by tag
 * (MS-OXCDATA 2.9) and the named property mapping (MS-OXMSG 2.2.3) that it resolves names through.
 */
abstract class AbstractStoreEntry
{
    /** The property type of an 8-bit string, PT_STRING8 (MS-OXCDATA 2.11.1). */
    private static final int STRING8 = 0x001E;

    /** The property type of a Unicode string, PT_UNICODE. */
    private static final int UNICODE = 0x001F;

    /** PidTagStoreSupportMask, whose STORE_UNICODE_OK bit (0x00040000) marks a Unicode file. */
    private static final long STORE_SUPPORT_MASK = 0x340D0003L;

    /** PidTagMessageCodepage (MS-OXPROPS 2.790). */
    private static final long MESSAGE_CODEPAGE = 0x3FFD0003L;

    /** PidTagInternetCodepage (MS-OXPROPS 2.742). */
    private static final long INTERNET_CODEPAGE = 0x3FDE0003L;

    protected EntryCollection entries;

    /** The code page of the 8-bit strings as set for the entry; 0 where its properties give it. */
    int codePage;

    private NamedPropertyStore namedPropertyStore;

    protected AbstractStoreEntry()
    {
        this(null);
    }

    protected AbstractStoreEntry(EntryCollection entries)
    {
        this.entries = entries == null ? new EntryCollection() : entries;
    }

    /** The properties, by tag. */
    EntryCollection getEntries()
    {
        return entries;
    }

    /** The properties, by tag ({@link #getEntries()}). */
    EntryCollection getProperties()
    {
        return entries;
    }

    /** The properties, by tag ({@link #getEntries()}). */
    EntryCollection getStore()
    {
        return entries;
    }

    /** The properties, by tag ({@link #getEntries()}). */
    EntryCollection hO()
    {
        return entries;
    }

    /** Adds the property ({@link #addProperty(PropertyValue)}). */
    void a(PropertyValue property)
    {
        addProperty(property);
    }

    /** The integer property of the tag, or null where none is held. */
    Integer R(long tag)
    {
        int[] value = {0};
        return getIntProperty(tag, value) ? Integer.valueOf(value[0]) : null;
    }

    /** The time property of the tag (a FILETIME), or null where none is held. */
    com.belvovio.watermark.internal.system.DateTime T(long tag)
    {
        com.belvovio.watermark.internal.system.DateTime[] value = {null};
        return tryGetDate(tag, value) ? value[0] : null;
    }

    /** The time property of the tag, or null where none is held ({@link #T(long)}). */
    com.belvovio.watermark.internal.system.DateTime getDateTime(long tag)
    {
        return T(tag);
    }

    /** The time property of the tag, or null where none is held ({@link #T(long)}). */
    com.belvovio.watermark.internal.system.DateTime getPropertyDateTime(long tag)
    {
        return T(tag);
    }

    /** The string property of the tag, or null ({@link #getStringProperty(long)}). */
    String getPropertyString(long tag)
    {
        return getStringProperty(tag);
    }

    /** The bytes of the property of the tag, or null ({@link #getBytesProperty(long)}). */
    byte[] Q(long tag)
    {
        return getBytesProperty(tag);
    }

    /** The string property of the tag, or null ({@link #getStringProperty(long)}). */
    String P(long tag)
    {
        return getStringProperty(tag);
    }

    /** Removes the property of the tag. */
    void E(long tag)
    {
        entries.remove(tag);
    }

    /** The properties written into ({@link #getEntries()}). */
    public EntryCollection getTarget()
    {
        return entries;
    }

    /** The named property mapping that named properties resolve through, or null. */
    NamedPropertyStore getNamedPropertyStore()
    {
        return namedPropertyStore;
    }

    /** Sets the named property mapping that named properties resolve through. */
    public void setHandler(NamedPropertyStore value)
    {
        namedPropertyStore = value;
    }

    /** Adds the property, replacing one of the same tag. */
    public void addProperty(PropertyValue property)
    {
        setProperty(property);
    }

    /** Sets the property, replacing one of the same tag. */
    public void setProperty(PropertyValue property)
    {
        if (property == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("property");
        entries.put(property.getRawType(), property);
    }

    /** Whether the property of the tag is held. */
    boolean contains(long tag)
    {
        return entries.containsKey(tag);
    }

    /**
     * Whether the strings are Unicode: as PidTagStoreSupportMask says where it is held, else as
     * the string properties held are typed.
     */
    boolean isUnicode()
    {
        PropertyValue mask = entries.get(STORE_SUPPORT_MASK);
        if (mask != null && mask.getData() != null && mask.getData().length >= 4)
            return (mask.getInt() & 0x00040000) != 0;
        for (PropertyValue property : entries.getValues())
        {
            int type = (int) (property.getRawType() & 0xFFFF);
            if (type == UNICODE)
                return true;
            if (type == STRING8)
                return false;
        }
        return true;
    }

    /**
     * The code page of the 8-bit strings: the one set for the entry, else PidTagMessageCodepage,
     * else PidTagInternetCodepage, else the system's.
     */
    int getCodePage()
    {
        if (codePage != 0)
            return codePage;
        int[] value = {0};
        if (getIntProperty(MESSAGE_CODEPAGE, value) || getIntProperty(INTERNET_CODEPAGE, value))
            return value[0];
        return com.belvovio.watermark.internal.encoding.Encoding.getDefault().getCodePage();
    }

    /**
     * The property of the tag, or of the same ID as the other string type when the tag is of a
     * string type (a Unicode file holds PT_UNICODE where the tag says PT_STRING8, and the
     * reverse); null when neither is held.
     */
    private PropertyValue find(long tag)
    {
        PropertyValue property = entries.get(tag);
        if (property == null)
        {
            int type = (int) (tag & 0xFFFF);
            if (type == STRING8 || type == UNICODE)
                property = entries.get((tag & 0xFFFF0000L) | (type == STRING8 ? UNICODE : STRING8));
        }
        return property;
    }

    /** The string property of the tag (8-bit strings read in the entry's code page), or null. */
    String getStringProperty(long tag)
    {
        PropertyValue property = find(tag);
        if (property == null || property.getData() == null)
            return null;
        if ((property.getRawType() & 0xFFFF) == STRING8)
            return property.getString(getCodePage());
        return property.getString();
    }

    /** The string property of the tag with 8-bit strings read in the code page given, or null. */
    String getStringWithCodePage(long tag, int codePage)
    {
        PropertyValue property = find(tag);
        if (property == null || property.getData() == null)
            return null;
        if ((property.getRawType() & 0xFFFF) == STRING8)
            return property.getString(codePage);
        return property.getString();
    }

    String getStringProperty(int tag)
    {
        return getStringProperty(tag & 0xFFFFFFFFL);
    }

    /** The string property of the tag, or null. */
    String getString(long tag)
    {
        return getStringProperty(tag);
    }

    /** The bytes of the property of the tag, or null. */
    byte[] getBytesProperty(long tag)
    {
        PropertyValue property = entries.get(tag);
        return property == null ? null : property.getData();
    }

    byte[] getBytesProperty(int tag)
    {
        return getBytesProperty(tag & 0xFFFFFFFFL);
    }

    /** Reads the integer property of the tag; whether it is held. */
    boolean getIntProperty(long tag, int[] value)
    {
        PropertyValue property = entries.get(tag);
        if (property == null || property.getData() == null || property.getData().length < 4)
            return false;
        value[0] = property.getInt();
        return true;
    }

    /** Reads the integer property of the tag; whether it is held. */
    boolean tryGetInt(long tag, int[] value)
    {
        return getIntProperty(tag, value);
    }

    /** Reads the time property of the tag (a FILETIME); whether it is held. */
    boolean tryGetDate(long tag, com.belvovio.watermark.internal.system.DateTime[] value)
    {
        PropertyValue property = entries.get(tag);
        if (property == null || property.getData() == null || property.getData().length < 8)
            return false;
        value[0] = property.getDateTime();
        return true;
    }

    /** Reads the time property of the tag (a FILETIME); whether it is held. */
    boolean tryGetDateTime(long tag, com.belvovio.watermark.internal.system.DateTime[] value)
    {
        return tryGetDate(tag, value);
    }
}

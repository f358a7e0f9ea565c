package com.aspose.email;

/**
 * A named property of an Outlook message file (MS-OXMSG 2.2.3): the property that a message holds
 * under a tag of 0x8000 and above, with the name it maps to, a property set GUID and a numeric
 * name (a long ID) or a string name, as its record in the entry stream gives them.
 */
class MapiNamedProperty extends PropertyValue
{
    /** The GUID index: 1 PS_MAPI, 2 PS_PUBLIC_STRINGS, 3 and above the GUID stream's entries. */
    int variant;

    /** The name identifier (a long ID) or, for a string name, its offset in the string stream. */
    long offset;

    /** The long ID of a numeric name. */
    long propertyId;

    private int kind;
    private com.belvovio.watermark.internal.c.a.s.internal.guid.Guid guid;
    private String propertyName;

    MapiNamedProperty()
    {
        super();
    }

    /**
     * Reads an 8-byte entry stream record (MS-OXMSG 2.2.3.1.2): the name identifier or string
     * offset, then the GUID index and kind (bit 0: 1 a string name), then the property index.
     */
    void setHeader(byte[] record)
    {
        offset = com.belvovio.watermark.internal.system.BitConverter.toUInt32(record, 0);
        int indexAndKind = (record[4] & 0xFF) | (record[5] & 0xFF) << 8;
        kind = indexAndKind & 1;
        variant = indexAndKind >>> 1;
        propertyId = kind == 0 ? offset : 0L;
    }

    /** 0 for a numeric name, 1 for a string name. */
    int getKind()
    {
        return kind;
    }

    /** Takes the property set, the name and the value of the property that the record maps. */
    void initialize(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid guid, String name, PropertyValue entry)
    {
        this.guid = guid;
        this.propertyName = name;
        setRawType(entry.getRawType());
        setSigned(entry.isSigned());
        setDataCopy(entry.getData());
    }

    /** The name: the string name, or the text of the long ID. */
    @Override
    public String getName()
    {
        return propertyName;
    }

    /** The property set GUID. */
    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid getGuid()
    {
        return guid;
    }

    /** The name that the property maps to: its string name, or its long ID (MS-OXMSG 2.2.3.1.2). */
    Object getValue()
    {
        return kind == 1 ? (Object) propertyName : (Object) Long.valueOf(propertyId);
    }

    /** The name as text: the string name, or the long ID in hexadecimal. */
    String getIdentifier()
    {
        return kind == 1 ? propertyName : Long.toHexString(propertyId);
    }

    /** The value as a time (PT_SYSTIME). */
    com.belvovio.watermark.internal.system.DateTime eK()
    {
        return getDateTime();
    }

    /** The property set GUID as text ({@link #getGuidString()}). */
    String getGuidKind()
    {
        return getGuidString();
    }

    /** The property set GUID as text. */
    String getGuidString()
    {
        return guid == null ? null : guid.toString();
    }
}

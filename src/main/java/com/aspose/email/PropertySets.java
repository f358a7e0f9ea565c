package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The property sets of named properties (MS-OXPROPS 1.3.2) that messages write to.
 */
final class PropertySets
{
    /** PSETID_Address, the contact properties. */
    static final Guid ADDRESS = new Guid("00062004-0000-0000-C000-000000000046");

    /** PSETID_Appointment, the appointment properties. */
    static final PropertySets appointment = new PropertySets(new Guid("00062002-0000-0000-C000-000000000046"));

    /** PSETID_Common, the properties that items of every kind share. */
    static final PropertySets common = new PropertySets(new Guid("00062008-0000-0000-C000-000000000046"));

    /** PSETID_Meeting, the meeting properties. */
    static final PropertySets meeting = new PropertySets(new Guid("6ED8DA90-450B-101B-98DA-00AA003F1305"));

    private final Guid guid;

    private PropertySets(Guid guid)
    {
        this.guid = guid;
    }

    /** The GUID of the property set. */
    Guid getGuid()
    {
        return guid;
    }

    /** The GUID of the property set as its 16 bytes. */
    byte[] getValue()
    {
        return guid.toByteArray();
    }
}

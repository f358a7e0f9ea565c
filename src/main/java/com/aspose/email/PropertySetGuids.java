package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * GUIDs of property sets of named properties (MS-OXPROPS 1.3.2).
 */
final class PropertySetGuids
{
    /** PSETID_Common, the properties that items of every kind share. */
    static final Guid COMMON = new Guid("00062008-0000-0000-C000-000000000046");

    /** PSETID_Task, the task properties. */
    static final Guid TASK = new Guid("00062003-0000-0000-C000-000000000046");

    private PropertySetGuids()
    {
    }
}

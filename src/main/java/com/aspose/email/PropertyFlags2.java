package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The property set of the named properties that items of every kind share (MS-OXPROPS 1.3.2).
 */
final class PropertyFlags2
{
    /** PSETID_Common. */
    static final Guid COMMON = new Guid("00062008-0000-0000-C000-000000000046");

    private PropertyFlags2()
    {
    }
}

package com.aspose.email;

/**
 * The class ID of an embedded object's storage (MS-CFB 2.6.1, the CLSID of its directory entry).
 */
class bR
{
    /** CLSID_MailMessage, the class of an embedded message's storage. */
    private static final String mailMessage = "00020D0B-0000-0000-C000-000000000046";

    private final com.belvovio.watermark.internal.c.a.s.internal.guid.Guid classId;

    bR(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid classId)
    {
        this.classId = classId;
    }

    /** The class ID of an embedded message. */
    static bR iM()
    {
        return new bR(new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(mailMessage));
    }

    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid getClassId()
    {
        return classId;
    }
}

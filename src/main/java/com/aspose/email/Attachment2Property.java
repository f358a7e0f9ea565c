package com.aspose.email;

/**
 * A storage entry of a message's storage (MS-OXMSG 2.2.2, 2.2.1: a recipient, an attachment or
 * the named property mapping).
 */
class Attachment2Property extends ItemProperty
{
    Attachment2Property(byte[] entry)
    {
        super(entry);
    }
}

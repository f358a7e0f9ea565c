package com.aspose.email;

/**
 * A stream entry of a message's storage (MS-OXMSG 2.1.4: the property stream or a property's
 * value).
 */
class StreamEntryProperty extends ItemProperty
{
    StreamEntryProperty(byte[] entry)
    {
        super(entry);
    }
}

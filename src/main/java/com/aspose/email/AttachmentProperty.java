package com.aspose.email;

/**
 * ATTACH (RFC 5545 3.8.1.1) as it is written: a document attached to a component, by URI or
 * inline.
 */
class AttachmentProperty extends ContentEntry
{
    AttachmentProperty(FormatContext parameters, String value)
    {
        super(EntryKind.ATTACHMENT, parameters, value);
    }
}

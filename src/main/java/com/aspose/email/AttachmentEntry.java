package com.aspose.email;

/**
 * ATTACH (RFC 5545 3.8.1.1): a document held inline (base64, with the parameters given) or
 * referred to by its URI.
 */
class AttachmentEntry extends AttachmentProperty
{
    AttachmentEntry(FormatContext parameters, byte[] content)
    {
        super(parameters, content == null ? "" : java.util.Base64.getEncoder().encodeToString(content));
    }

    AttachmentEntry(UriReference uri)
    {
        super(new FormatContext(), uri.toString());
    }
}

package com.aspose.email;

/**
 * Writes a contact's vCard (RFC 6350 3, RFC 2426, vCard 2.1): BEGIN:VCARD, the VERSION of the
 * options, the content lines, END:VCARD; each line folded at 75 octets and ended by CRLF, in UTF-8.
 */
final class hL
{
    private hL()
    {
    }

    static void a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, ContactList lines, cw options)
    {
        StringBuilder text = new StringBuilder();
        ContentItem.appendLine(text, "BEGIN:VCARD");
        ContentItem.appendLine(text, "VERSION:" + cy.text(options.getVersion()));
        for (ContactEntry entry : lines)
        {
            ContentItem.appendLine(text, entry.toLine(options.getVersion()));
        }
        ContentItem.appendLine(text, "END:VCARD");
        byte[] bytes = text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        stream.write(bytes, 0, bytes.length);
    }
}

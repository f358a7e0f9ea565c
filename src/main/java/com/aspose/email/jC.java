package com.aspose.email;

/**
 * A contact as a MIME message (RFC 5322, 2045): its Outlook message converted by the engine's
 * converter of Outlook items to MIME, and written as MIME.
 */
final class jC
{
    private final aU contact;

    jC(aU contact)
    {
        this.contact = contact;
    }

    /** The MIME message's bytes, in a stream at its start. */
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream qG()
    {
        MsgMessage msg = contact.gc();
        az message = dk.kj().aS(msg.getMessageClass()).j(msg);
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        message.a(stream, cn.jN());
        stream.setPosition(0L);
        return stream;
    }
}

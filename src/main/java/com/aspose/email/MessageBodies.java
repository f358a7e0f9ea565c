package com.aspose.email;

/**
 * The bodies of a MIME message as an Outlook message takes them: its plain text and HTML bodies,
 * and its body as RTF (MS-OXRTFEX).
 */
final class MessageBodies
{
    private MessageBodies()
    {
    }

    /** The message's plain text body. */
    static String getPlainText(az message)
    {
        return message.getBody();
    }

    /** The message's HTML body ("" where it has none). */
    static String getHtmlText(az message)
    {
        return message.getHtmlBody();
    }

    /** The body as RTF: the HTML body encapsulated (MS-OXRTFEX), else the plain text body. */
    static String buildRtfText(String htmlText, String bodyText)
    {
        return !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(htmlText) ? BodyConverter.htmlToRtf(htmlText)
                : BodyConverter.textToRtf(bodyText);
    }

    /** The message's body as RTF ({@link #buildRtfText}). */
    static String buildRtf(az message)
    {
        return buildRtfText(getHtmlText(message), getPlainText(message));
    }

    /**
     * The RTF body the message holds as a view of its own (media type text/rtf or
     * application/rtf, RFC 6838 registrations), as its bytes; null where it holds none.
     */
    static byte[] getRtfBody(az message)
    {
        for (Object item : message.eQ())
        {
            a view = (a) item;
            String mediaType = view.getContentHeader() == null ? null : view.getContentHeader().getMediaType();
            if ("text/rtf".equalsIgnoreCase(mediaType) || "application/rtf".equalsIgnoreCase(mediaType))
            {
                com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream = view.getStream();
                stream.setPosition(0L);
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = stream.read(buffer, 0, buffer.length)) > 0)
                    bytes.write(buffer, 0, count);
                return bytes.toByteArray();
            }
        }
        return null;
    }
}

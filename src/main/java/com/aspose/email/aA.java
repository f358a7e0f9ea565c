package com.aspose.email;

/**
 * The formats that a message saves to, one instance each; the save options name theirs.
 */
public final class aA
{
    private static final aA EML = new aA("Eml");
    private static final aA EMLX = new aA("Emlx");
    private static final aA MHTML = new aA("Mhtml");
    private static final aA MSG = new aA("Msg");
    private static final aA MSG_UNICODE = new aA("MsgUnicode");
    private static final aA HTML = new aA("Html");

    private final String name;

    private aA(String name)
    {
        this.name = name;
    }

    /** MIME (RFC 5322, RFC 2045). */
    public static aA eZ()
    {
        return EML;
    }

    /** MIME after a line that gives its length in bytes (the Apple Mail file). */
    public static aA fa()
    {
        return EMLX;
    }

    /** MIME with the resources of the HTML body (RFC 2557). */
    public static aA fb()
    {
        return MHTML;
    }

    /** The Outlook message file with 8-bit strings (MS-OXMSG). */
    public static aA fc()
    {
        return MSG;
    }

    /** The Outlook message file with Unicode strings (MS-OXMSG). */
    public static aA fd()
    {
        return MSG_UNICODE;
    }

    /** An HTML page. */
    public static aA fe()
    {
        return HTML;
    }

    @Override
    public String toString()
    {
        return name;
    }
}

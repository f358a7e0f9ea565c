package com.aspose.email;

/**
 * The message formats that a message loads from, one instance each; the load options name theirs.
 */
final class bI
{
    private static final bI EML = new bI("Eml");
    private static final bI EMLX = new bI("Emlx");
    private static final bI MHTML = new bI("Mhtml");
    private static final bI MSG = new bI("Msg");
    private static final bI HTML = new bI("Html");
    private static final bI TNEF = new bI("Tnef");

    private final String name;

    private bI(String name)
    {
        this.name = name;
    }

    /** MIME (RFC 5322, RFC 2045). */
    static bI ig()
    {
        return EML;
    }

    /** MIME after a line that gives its length in bytes (the Apple Mail file). */
    static bI ii()
    {
        return EMLX;
    }

    /** MIME with the resources of an HTML body (RFC 2557). */
    static bI ih()
    {
        return MHTML;
    }

    /** The Outlook message file (MS-OXMSG). */
    static bI ij()
    {
        return MSG;
    }

    /** An HTML page. */
    static bI ie()
    {
        return HTML;
    }

    /** A TNEF stream (MS-OXTNEF). */
    static bI id()
    {
        return TNEF;
    }

    @Override
    public String toString()
    {
        return name;
    }
}

package com.aspose.email;

/**
 * The options of loading a message: its format, the encoding that text without a declared
 * character set is read in, and the flags that the readers take.
 */
public abstract class as
{
    private final bI format;
    private com.belvovio.watermark.internal.encoding.Encoding encoding;
    private boolean preserveTnef;
    private boolean keepLocked;
    private final boolean preserveEmbedded = false;

    protected as(bI format)
    {
        this.format = format;
    }

    /** The format that the message loads from. */
    bI ev()
    {
        return format;
    }

    /** Whether TNEF parts stay as they are, as attachments, instead of being read into the message. */
    boolean ex()
    {
        return preserveTnef;
    }

    public void v(boolean value)
    {
        preserveTnef = value;
    }

    /** The encoding of text that declares no character set, or null for the reader's own choice. */
    com.belvovio.watermark.internal.encoding.Encoding eu()
    {
        return encoding;
    }

    void a(com.belvovio.watermark.internal.encoding.Encoding value)
    {
        encoding = value;
    }

    /** Whether the message is kept as it was read: its parts are not rebuilt when it is saved. */
    boolean dI()
    {
        return keepLocked;
    }

    void t(boolean value)
    {
        keepLocked = value;
    }

    /** Whether embedded messages keep their own format. */
    boolean ew()
    {
        return preserveEmbedded;
    }
}

package com.aspose.email;

/**
 * The options that a message is made into an Outlook message with: the format of its strings
 * (0 8-bit, 1 Unicode), whether the original addresses and dates are kept, and the options of the
 * messages it holds.
 */
class SaveOptions
{
    private int format;
    private boolean preserveAddresses;
    private boolean preserveDates;
    private boolean compressRtf;
    private boolean keepMessagesAsFiles;
    private boolean decodeSignedContent;
    private SaveOptions saveSettings;
    private boolean enabled;

    SaveOptions(int format)
    {
        this.format = format;
    }

    /** The options of a message with Unicode strings. */
    static SaveOptions getDefault()
    {
        return new SaveOptions(1);
    }

    /** The format of the strings: 0 8-bit, 1 Unicode. */
    int getFormat()
    {
        return format;
    }

    void setFormat(int value)
    {
        format = value;
    }

    boolean isPreserveAddresses()
    {
        return preserveAddresses;
    }

    boolean isPreserveDates()
    {
        return preserveDates;
    }

    /** Whether the RTF body is written compressed (MS-OXRTFCP) rather than as it stands. */
    boolean isCompressRtf()
    {
        return compressRtf;
    }

    void setCompressRtf(boolean value)
    {
        compressRtf = value;
    }

    /** Whether attached messages are kept as files rather than as embedded messages. */
    boolean isKeepMessagesAsFiles()
    {
        return keepMessagesAsFiles;
    }

    void setKeepMessagesAsFiles(boolean value)
    {
        keepMessagesAsFiles = value;
    }

    /** Whether a signed message's content is decoded (its parts read) rather than kept signed. */
    boolean isDecodeSignedContent()
    {
        return decodeSignedContent;
    }

    void setDecodeSignedContent(boolean value)
    {
        decodeSignedContent = value;
    }

    /** The options of the messages that the message holds: a copy of these, made on first use. */
    SaveOptions getSaveSettings()
    {
        if (saveSettings == null)
        {
            SaveOptions copy = new SaveOptions(format);
            copy.preserveAddresses = preserveAddresses;
            copy.preserveDates = preserveDates;
            saveSettings = copy;
        }
        return saveSettings;
    }

    /** Whether the options are in force (set on the options of held messages as they are written). */
    boolean isEnabled()
    {
        return enabled;
    }

    void setEnabled(boolean value)
    {
        enabled = value;
    }
}

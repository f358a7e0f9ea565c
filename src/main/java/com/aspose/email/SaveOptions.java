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

    /** The options of the messages that the message holds: a copy of these. */
    SaveOptions getSaveSettings()
    {
        SaveOptions copy = new SaveOptions(format);
        copy.preserveAddresses = preserveAddresses;
        copy.preserveDates = preserveDates;
        return copy;
    }
}

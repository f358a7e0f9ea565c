package com.aspose.email;

/**
 * The options of the Outlook message writer: whether its strings are Unicode, and the two flags
 * that the save options hand it.
 */
class bi extends SaveOptions
{
    private final boolean unicode;
    private boolean first;
    private boolean second;

    private bi(boolean unicode)
    {
        super(unicode ? 1 : 0);
        this.unicode = unicode;
    }

    /** The options of a file with 8-bit strings. */
    static bi gZ()
    {
        return new bi(false);
    }

    /** The options of a file with Unicode strings. */
    static bi ha()
    {
        return new bi(true);
    }

    void D(boolean value)
    {
        first = value;
    }

    void C(boolean value)
    {
        second = value;
    }
}

package com.aspose.email;

/**
 * The options a calendar is read with: the encoding of its text (UTF-8, RFC 5545 3.1.4), which
 * of its events is read, whether times without a zone are taken in the default zone, and whether
 * attendee addresses are parsed with their names.
 */
class FieldEndNode
{
    private com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getUTF8();
    private int entryIndex;
    private boolean addDefaults;
    private boolean parseNames;

    com.belvovio.watermark.internal.encoding.Encoding getLoadOptions()
    {
        return encoding;
    }

    void setLoadOptions(com.belvovio.watermark.internal.encoding.Encoding value)
    {
        encoding = value;
    }

    int getEntryIndex()
    {
        return entryIndex;
    }

    void setEntryIndex(int value)
    {
        entryIndex = value;
    }

    boolean getAddDefaults()
    {
        return addDefaults;
    }

    void setAddDefaults(boolean value)
    {
        addDefaults = value;
    }

    boolean getParseNames()
    {
        return parseNames;
    }

    void setParseNames(boolean value)
    {
        parseNames = value;
    }
}

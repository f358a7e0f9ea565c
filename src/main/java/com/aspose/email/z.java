package com.aspose.email;

/**
 * The options that a contact is saved with: the format they save to (0 vCard, 1 MIME, 2 an
 * Outlook message file).
 */
abstract class z
{
    private final int saveFormat;

    protected z(int saveFormat)
    {
        this.saveFormat = saveFormat;
    }

    int getSaveFormat()
    {
        return saveFormat;
    }
}

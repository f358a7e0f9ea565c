package com.aspose.email;

/**
 * The telephone numbers of a contact (MS-OXOCNTC 2.2.1.4): the properties PidTag...TelephoneNumber
 * and the other numbers (fax numbers are the electronic addresses' own), written to a vCard as
 * TEL lines with the TYPE of each number (RFC 6350 6.4.1).
 */
final class bh
{
    /** The property IDs of the numbers, in the order of {@link #types}. */
    private static final int[] ids = {
            0x3A08, 0x3A1B, 0x3A09, 0x3A2F, 0x3A1C, 0x3A1E, 0x3A1A, 0x3A21, 0x3A1F, 0x3A2E,
            0x3A02, 0x3A57, 0x3A2D, 0x3A1D, 0x3A2C, 0x3A4B };

    /** The TYPE parameters of the numbers. */
    private static final String[][] types = {
            {"TYPE=work", "TYPE=voice"}, {"TYPE=work", "TYPE=voice"}, {"TYPE=home", "TYPE=voice"},
            {"TYPE=home", "TYPE=voice"}, {"TYPE=cell"}, {"TYPE=car"}, {"TYPE=pref"}, {"TYPE=pager"},
            {"TYPE=voice"}, {"TYPE=voice"}, {"TYPE=voice"}, {"TYPE=work", "TYPE=pref"}, {"TYPE=isdn"},
            {"TYPE=voice"}, {"TYPE=voice"}, {"TYPE=textphone"} };

    private final String[] numbers = new String[ids.length];

    bh()
    {
    }

    bh(MsgMessage msg)
    {
        for (int i = 0; i < ids.length; i++)
        {
            numbers[i] = ContactFields.read(msg, ids[i]);
        }
    }

    /** The business telephone number (PidTagBusinessTelephoneNumber). */
    String getBusinessTelephoneNumber()
    {
        return numbers[0];
    }

    /** The home telephone number (PidTagHomeTelephoneNumber). */
    String getHomeTelephoneNumber()
    {
        return numbers[2];
    }

    /** The mobile telephone number (PidTagMobileTelephoneNumber). */
    String getMobileTelephoneNumber()
    {
        return numbers[4];
    }

    /** Writes the numbers to the message. */
    void b(MsgMessage msg)
    {
        for (int i = 0; i < ids.length; i++)
        {
            ContactFields.write(msg, ids[i], numbers[i]);
        }
    }

    /** Adds the numbers as TEL lines. */
    void a(ContactList list)
    {
        for (int i = 0; i < ids.length; i++)
        {
            ContactFields.addLine(list, "TEL", types[i], numbers[i]);
        }
    }
}

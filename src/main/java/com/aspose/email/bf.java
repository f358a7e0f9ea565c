package com.aspose.email;

/**
 * The postal addresses of a contact (MS-OXOCNTC 2.2.1.3): home (PidTagHomeAddress...), work
 * (PidLidWorkAddress..., PSETID_Address) and other (PidTagOtherAddress...), each street, city,
 * state or province, postal code, country and post office box; and which of them is the mailing
 * address (PidLidPostalAddressId: 1 home, 2 work, 3 other). Written to a vCard as ADR lines
 * (RFC 6350 6.3.1: post office box; extended address; street; locality; region; postal code;
 * country).
 */
final class bf
{
    /** The property IDs of each address: street, city, state, postal code, country, post office box. */
    private static final int[] homeIds = {0x3A5D, 0x3A59, 0x3A5C, 0x3A5B, 0x3A5A, 0x3A5E};
    private static final int[] workIds = {0x8045, 0x8046, 0x8047, 0x8048, 0x8049, 0x804A};
    private static final int[] otherIds = {0x3A63, 0x3A5F, 0x3A62, 0x3A61, 0x3A60, 0x3A64};

    private final String[] home = new String[6];
    private final String[] work = new String[6];
    private final String[] other = new String[6];
    private int mailingAddress;

    bf()
    {
    }

    bf(MsgMessage msg)
    {
        for (int i = 0; i < 6; i++)
        {
            home[i] = ContactFields.read(msg, homeIds[i]);
            work[i] = ContactFields.readNamed(msg, workIds[i]);
            other[i] = ContactFields.read(msg, otherIds[i]);
        }
        long tag = msg.findPropertyId(0x8022);
        int[] value = {0};
        if (tag != 1L && msg.tryGetInt(tag, value))
        {
            mailingAddress = value[0];
        }
    }

    /** Which address is the mailing address: 0 none, 1 home, 2 work, 3 other. */
    int getMailingAddress()
    {
        return mailingAddress;
    }

    /** Writes the addresses to the message. */
    void b(MsgMessage msg)
    {
        for (int i = 0; i < 6; i++)
        {
            ContactFields.write(msg, homeIds[i], home[i]);
            ContactFields.writeNamed(msg, workIds[i], work[i]);
            ContactFields.write(msg, otherIds[i], other[i]);
        }
        if (mailingAddress != 0)
        {
            msg.setPropertyBytes(3, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(mailingAddress), 0x8022,
                    PropertySets.ADDRESS.copy());
        }
    }

    /** Adds the ADR lines, the mailing address with TYPE=pref. */
    void a(ContactList list)
    {
        addAddress(list, home, "TYPE=home", mailingAddress == 1);
        addAddress(list, work, "TYPE=work", mailingAddress == 2);
        addAddress(list, other, null, mailingAddress == 3);
    }

    private static void addAddress(ContactList list, String[] address, String type, boolean preferred)
    {
        if (ContactFields.isEmpty(address))
        {
            return;
        }
        java.util.List<String> parameters = new java.util.ArrayList<String>();
        if (type != null)
        {
            parameters.add(type);
        }
        if (preferred)
        {
            parameters.add("TYPE=pref");
        }
        String value = ContactEntry.join(new String[] {address[5], null, address[0], address[1], address[2], address[3], address[4]});
        ContactFields.addLine(list, "ADR", parameters.toArray(new String[0]), value);
    }
}

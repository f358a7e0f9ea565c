package com.aspose.email;

/**
 * The other properties of a contact (MS-OXOCNTC 2.2.1.10, 2.2.1.11): its sensitivity
 * (PidTagSensitivity: 0 normal, 1 personal, 2 private, 3 confidential), whether it is private
 * (PidLidPrivate) and the four user fields (PidLidContactUserField1 to 4). Written to a vCard as
 * CLASS (RFC 2426 3.7.1).
 */
final class ba
{
    private static final int[] userFieldIds = {0x804F, 0x8050, 0x8051, 0x8052};

    private int sensitivity;
    private boolean isPrivate;
    private final String[] userFields = new String[4];

    ba()
    {
    }

    ba(MsgMessage msg)
    {
        int[] value = {0};
        if (msg.tryGetInt(0x00360003L, value))
        {
            sensitivity = value[0];
        }
        long tag = msg.findPropertyId(0x8506);
        Boolean privateFlag = tag == 1L ? null : msg.getBoolean(tag);
        isPrivate = privateFlag != null && privateFlag.booleanValue();
        for (int i = 0; i < userFieldIds.length; i++)
        {
            userFields[i] = ContactFields.readNamed(msg, userFieldIds[i]);
        }
    }

    int getSensitivity()
    {
        return sensitivity;
    }

    boolean isPrivate()
    {
        return isPrivate;
    }

    /** Writes the properties to the message. */
    void b(MsgMessage msg)
    {
        msg.setProperty(PropertyValue.createInt(0x00360003L, sensitivity));
        msg.setPropertyBytes(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(isPrivate ? 1L : 0L), 0x8506,
                PropertySets.common.getGuid());
        for (int i = 0; i < userFieldIds.length; i++)
        {
            ContactFields.writeNamed(msg, userFieldIds[i], userFields[i]);
        }
    }

    /** Adds the CLASS line. */
    void a(ContactList list)
    {
        String access = sensitivity == 2 || isPrivate ? "PRIVATE" : sensitivity == 3 ? "CONFIDENTIAL" : null;
        ContactFields.addLine(list, "CLASS", new String[0], access);
    }
}

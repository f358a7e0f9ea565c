package com.aspose.email;

/**
 * Reading and writing the properties of a contact (MS-OXOCNTC) that its property groups share:
 * tagged and named (PSETID_Address) strings, and the vCard lines made of them (RFC 6350).
 */
final class ContactFields
{
    private ContactFields()
    {
    }

    /** The string property of the tag (PT_STRING8 or PT_UNICODE), or null. */
    static String read(MsgMessage msg, int propertyId)
    {
        return msg.getString(((long) propertyId << 16) | 0x001EL);
    }

    /** The named string property of the long ID (PSETID_Address), or null. */
    static String readNamed(MsgMessage msg, int id)
    {
        long tag = msg.findPropertyId(id);
        return tag == 1L ? null : msg.getString(tag);
    }

    /** Writes the string property of the tag in the message's string format; null writes nothing. */
    static void write(MsgMessage msg, int propertyId, String value)
    {
        EmailValidator.setStringProperty(((long) propertyId << 16) | (msg.isUnicode() ? 0x001FL : 0x001EL), value, msg);
    }

    /** Writes the named string property of the long ID (PSETID_Address); null writes nothing. */
    static void writeNamed(MsgMessage msg, int id, String value)
    {
        if (value != null)
        {
            msg.setStringProperty(value, id, PropertySets.ADDRESS.copy());
        }
    }

    /** Adds the vCard line of the name, parameters and value, where the value is not empty. */
    static void addLine(ContactList list, String name, String[] parameters, String value)
    {
        if (value == null || value.length() == 0)
        {
            return;
        }
        ContactEntry entry = new ContactEntry();
        entry.setName(name);
        entry.setParameters(parameters);
        entry.setValue(value);
        list.addItem(entry);
    }

    /** Whether all the values are null or empty. */
    static boolean isEmpty(String... values)
    {
        for (String value : values)
        {
            if (value != null && value.length() > 0)
            {
                return false;
            }
        }
        return true;
    }
}

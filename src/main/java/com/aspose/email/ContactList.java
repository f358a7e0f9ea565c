package com.aspose.email;

/**
 * The content lines of a contact's vCard (RFC 6350), in the order they are written.
 */
class ContactList extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<ContactEntry>
{
    /** Puts the line under the name ({@link #put}). */
    void a(String name, ContactEntry entry)
    {
        put(name, entry);
    }

    /** Puts the line under its name: it takes the place of the line of that name, else it is added. */
    void put(String name, ContactEntry entry)
    {
        for (int i = 0; i < size(); i++)
        {
            if (com.belvovio.watermark.internal.system.Strings.areEqual(get_Item(i).getName(), name))
            {
                set_Item(i, entry);
                return;
            }
        }
        addItem(entry);
    }
}

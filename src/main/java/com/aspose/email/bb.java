package com.aspose.email;

/**
 * The personal properties of a contact (MS-OXOCNTC 2.2.1.7): spouse, hobbies, gender, home pages,
 * language, location, instant messaging address, and the notes (the message body) with the kind
 * of their text (0 plain text, 1 RTF, 2 HTML, as the body is set). Written to a vCard as URL,
 * GENDER (RFC 6350 6.7.8, 6.2.7) and X-... lines; the notes go to the vCard as the body of the
 * contact.
 */
final class bb
{
    private String spouseName;
    private String hobbies;
    private int gender;
    private String personalHomePage;
    private String businessHomePage;
    private String language;
    private String location;
    private String instantMessagingAddress;
    private String notes;
    private int notesKind;

    bb()
    {
    }

    bb(MsgMessage msg)
    {
        spouseName = ContactFields.read(msg, 0x3A48);
        hobbies = ContactFields.read(msg, 0x3A43);
        int[] value = {0};
        if (msg.tryGetInt(0x3A4D0002L, value))
        {
            gender = value[0];
        }
        personalHomePage = ContactFields.read(msg, 0x3A50);
        businessHomePage = ContactFields.read(msg, 0x3A51);
        language = ContactFields.read(msg, 0x3A0C);
        location = ContactFields.read(msg, 0x3A0D);
        instantMessagingAddress = ContactFields.readNamed(msg, 0x8062);
        notes = msg.getBodyContent();
        notesKind = msg.getBodyType();
    }

    /** The notes: the body of the contact. */
    String getNotes()
    {
        return notes;
    }

    /** The kind of the notes' text: 0 plain text, 1 RTF, 2 HTML. */
    int a()
    {
        return notesKind;
    }

    /** Gender (PidTagGender): 0 unspecified, 1 female, 2 male. */
    int getGender()
    {
        return gender;
    }

    /** Writes the properties to the message (the notes are written as its body by the contact). */
    void b(MsgMessage msg)
    {
        ContactFields.write(msg, 0x3A48, spouseName);
        ContactFields.write(msg, 0x3A43, hobbies);
        if (gender != 0)
        {
            msg.setProperty(PropertyValue.createInt(0x3A4D0002L, gender));
        }
        ContactFields.write(msg, 0x3A50, personalHomePage);
        ContactFields.write(msg, 0x3A51, businessHomePage);
        ContactFields.write(msg, 0x3A0C, language);
        ContactFields.write(msg, 0x3A0D, location);
        ContactFields.writeNamed(msg, 0x8062, instantMessagingAddress);
    }

    /** Adds the URL, GENDER and instant messaging lines. */
    void a(ContactList list)
    {
        ContactFields.addLine(list, "URL", new String[] {"TYPE=home"}, personalHomePage);
        ContactFields.addLine(list, "URL", new String[] {"TYPE=work"}, businessHomePage);
        ContactFields.addLine(list, "GENDER", new String[0], gender == 1 ? "F" : gender == 2 ? "M" : null);
        ContactFields.addLine(list, "IMPP", new String[0], instantMessagingAddress);
        ContactFields.addLine(list, "X-SPOUSE", new String[0], spouseName);
    }
}

package com.aspose.email;

/**
 * The professional properties of a contact (MS-OXOCNTC 2.2.1.6): title, company, department,
 * office, manager, assistant and profession; written to a vCard as TITLE, ORG (company and
 * department) and ROLE (RFC 6350 6.6.1, 6.6.4, 6.6.2).
 */
final class bg
{
    private String title;
    private String companyName;
    private String departmentName;
    private String officeLocation;
    private String managerName;
    private String assistant;
    private String profession;

    bg()
    {
    }

    bg(MsgMessage msg)
    {
        title = ContactFields.read(msg, 0x3A17);
        companyName = ContactFields.read(msg, 0x3A16);
        departmentName = ContactFields.read(msg, 0x3A18);
        officeLocation = ContactFields.read(msg, 0x3A19);
        managerName = ContactFields.read(msg, 0x3A4E);
        assistant = ContactFields.read(msg, 0x3A30);
        profession = ContactFields.read(msg, 0x3A46);
    }

    String getTitle()
    {
        return title;
    }

    String getCompanyName()
    {
        return companyName;
    }

    String getDepartmentName()
    {
        return departmentName;
    }

    /** Writes the properties to the message. */
    void b(MsgMessage msg)
    {
        ContactFields.write(msg, 0x3A17, title);
        ContactFields.write(msg, 0x3A16, companyName);
        ContactFields.write(msg, 0x3A18, departmentName);
        ContactFields.write(msg, 0x3A19, officeLocation);
        ContactFields.write(msg, 0x3A4E, managerName);
        ContactFields.write(msg, 0x3A30, assistant);
        ContactFields.write(msg, 0x3A46, profession);
    }

    /** Adds the TITLE, ORG and ROLE lines. */
    void a(ContactList list)
    {
        ContactFields.addLine(list, "TITLE", new String[0], title);
        if (!ContactFields.isEmpty(companyName, departmentName))
        {
            ContactFields.addLine(list, "ORG", new String[0], ContactEntry.join(new String[] {companyName, departmentName}));
        }
        ContactFields.addLine(list, "ROLE", new String[0], profession);
    }
}

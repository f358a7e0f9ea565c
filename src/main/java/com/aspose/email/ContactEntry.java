package com.aspose.email;

/**
 * A content line of a contact's vCard (RFC 6350 3.3): its property name, its parameters and its
 * value.
 */
class ContactEntry
{
    private String name;
    private String[] parameters = new String[0];
    private String value;

    ContactEntry()
    {
    }

    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        this.name = value;
    }

    void setParameters(String[] value)
    {
        this.parameters = value;
    }

    void setValue(String value)
    {
        this.value = value;
    }

    /**
     * The components of a structured value (RFC 6350 3.3, 3.4): each with its backslashes,
     * commas and semicolons escaped, separated by semicolons; a null component is empty.
     */
    static String join(String[] components)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < components.length; i++)
        {
            if (i > 0)
            {
                text.append(';');
            }
            String component = components[i];
            if (component == null)
            {
                continue;
            }
            for (int j = 0; j < component.length(); j++)
            {
                char c = component.charAt(j);
                if (c == '\\' || c == ',' || c == ';')
                {
                    text.append('\\');
                }
                text.append(c);
            }
        }
        return text.toString();
    }
}

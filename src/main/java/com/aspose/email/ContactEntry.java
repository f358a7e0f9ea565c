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
    private int encodingKind = -1;
    private com.belvovio.watermark.internal.encoding.Encoding charset;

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

    /** Sets the name ({@link #setName}). */
    void a(String value)
    {
        setName(value);
    }

    /** Sets the parameters ({@link #setParameters}). */
    void a(String[] value)
    {
        setParameters(value);
    }

    /** Sets the encoding the value is written in: 0 quoted-printable, 1 base64; -1 none. */
    void a(int kind)
    {
        encodingKind = kind;
    }

    /** Sets the character set of the value (the CHARSET parameter of vCard 2.1). */
    void a(com.belvovio.watermark.internal.encoding.Encoding value)
    {
        charset = value;
    }

    /** Sets the value as text ({@link #setValue}). */
    void c(String value)
    {
        setValue(value);
    }

    /** Sets the value as it is written, already in its encoding ({@link #setValue}). */
    void b(String value)
    {
        setValue(value);
    }

    /**
     * The content line in the vCard version ({@link cy}): the name, the parameters, the encoding
     * (vCard 2.1 ENCODING=QUOTED-PRINTABLE or BASE64, vCard 3.0 and later ENCODING=b, RFC 2426
     * 5.1) and, in vCard 2.1, the CHARSET, then ":" and the value.
     */
    String toLine(int version)
    {
        StringBuilder line = new StringBuilder(name == null ? "" : name);
        for (String parameter : parameters)
        {
            line.append(';').append(parameter);
        }
        if (encodingKind == 0)
        {
            line.append(";ENCODING=QUOTED-PRINTABLE");
        }
        else if (encodingKind == 1)
        {
            line.append(version == cy.V21 ? ";ENCODING=BASE64" : ";ENCODING=b");
        }
        if (charset != null && version == cy.V21)
        {
            line.append(";CHARSET=").append(charset.i());
        }
        return line.append(':').append(value == null ? "" : value).toString();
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

package com.aspose.email;

/**
 * An e-mail address with its display name (the .NET MailAddress role): an address given as known
 * to be valid is kept as it is; any other is parsed as an RFC 5322 mailbox through Jakarta Mail.
 */
public class MailAddress2
{
    private String displayName;
    private String address;

    public MailAddress2()
    {
    }

    MailAddress2(String displayName, String address, boolean valid)
    {
        if (valid)
        {
            this.displayName = displayName;
            this.address = address;
            return;
        }
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address))
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The parameter 'address' cannot be an empty string.", "address");
        try
        {
            jakarta.mail.internet.InternetAddress parsed = new jakarta.mail.internet.InternetAddress(address, true);
            this.address = parsed.getAddress();
            this.displayName = displayName != null ? displayName : parsed.getPersonal();
        }
        catch (jakarta.mail.internet.AddressException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The specified string is not in the form required for an e-mail address.");
        }
    }

    public String getAddress()
    {
        return address;
    }

    public String getDisplayName()
    {
        return displayName == null ? com.belvovio.watermark.internal.system.Strings.EMPTY : displayName;
    }

    /** The address alone, or the quoted display name followed by the address in angle brackets. */
    @Override
    public String toString()
    {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(displayName))
            return address;
        StringBuilder result = new StringBuilder("\"");
        for (int i = 0; i < displayName.length(); i++)
        {
            char c = displayName.charAt(i);
            if (c == '"' || c == '\\')
                result.append('\\');
            result.append(c);
        }
        return result.append("\" <").append(address).append('>').toString();
    }
}

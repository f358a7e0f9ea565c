package com.aspose.email;

/**
 * Checks of e-mail addresses, through Jakarta Mail's RFC 822 address rules (which alone would let a
 * local name without a domain pass).
 */
final class EmailValidator
{
    private EmailValidator()
    {
    }

    /** Whether the value is a valid address (an addr-spec: local-part@domain, RFC 5322 3.4.1). */
    static boolean isValid(String value)
    {
        if (value == null || value.indexOf('@') <= 0)
            return false;
        try
        {
            jakarta.mail.internet.InternetAddress address = new jakarta.mail.internet.InternetAddress();
            address.setAddress(value);
            address.validate();
            return true;
        }
        catch (jakarta.mail.internet.AddressException e)
        {
            return false;
        }
    }
}

package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET integer ToString(format): the standard numeric formats "G" (or none) and "D", decimal,
 * and "X", hexadecimal in the case of the letter; a digit count after the letter pads with zeros.
 * And Parse(text, NumberStyles) for the styles of white space (1, 2) and hexadecimal (0x200).
 */
public final class n
{
    private n()
    {
    }

    /** The value in the standard numeric format. */
    public static String a(long value, String format)
    {
        if (format == null || format.length() == 0)
            return Long.toString(value);
        char letter = format.charAt(0);
        int digits = 0;
        if (format.length() > 1)
        {
            try
            {
                digits = Integer.parseInt(format.substring(1));
            }
            catch (NumberFormatException e)
            {
                throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Format specifier was invalid.");
            }
        }
        String text;
        switch (letter)
        {
            case 'G':
            case 'g':
                return Long.toString(value);
            case 'D':
            case 'd':
                text = Long.toString(Math.abs(value));
                break;
            case 'X':
                text = Long.toHexString(value).toUpperCase();
                break;
            case 'x':
                text = Long.toHexString(value);
                break;
            default:
                throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Format specifier was invalid.");
        }
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < digits; i++)
        {
            builder.append('0');
        }
        builder.append(text);
        return (value < 0 && (letter == 'D' || letter == 'd')) ? "-" + builder : builder.toString();
    }

    /**
     * Reads the number: white space before (style bit 1) and after (bit 2) allowed, hexadecimal
     * digits when bit 0x200 is set, else decimal with an optional sign.
     */
    public static long a(String text, int styles)
    {
        if (text == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        String value = text;
        if ((styles & 1) != 0)
            value = value.replaceAll("^\\s+", "");
        if ((styles & 2) != 0)
            value = value.replaceAll("\\s+$", "");
        try
        {
            return (styles & 0x200) != 0 ? Long.parseLong(value, 16) : Long.parseLong(value);
        }
        catch (NumberFormatException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Input string was not in a correct format.");
        }
    }
}

package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET integer ToString(format): the standard numeric formats "G" (or none) and "D", decimal,
 * and "X", hexadecimal in the case of the letter; a digit count after the letter pads with zeros.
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
}

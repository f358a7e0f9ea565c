package com.belvovio.watermark.internal.shared.mail.core.internals.types;

/**
 * Integer parsing and formatting as .NET's Int64.Parse with NumberStyles and Int64.ToString with a
 * standard numeric format ("D" decimal, "X"/"x" hexadecimal, each with an optional count of digits).
 */
public final class NumberConverter
{
    /** NumberStyles.AllowLeadingWhite. */
    private static final int ALLOW_LEADING_WHITE = 0x0001;
    /** NumberStyles.AllowTrailingWhite. */
    private static final int ALLOW_TRAILING_WHITE = 0x0002;
    /** NumberStyles.AllowHexSpecifier. */
    private static final int ALLOW_HEX_SPECIFIER = 0x0200;

    private NumberConverter()
    {
    }

    /** The number of the text in the styles given (hexadecimal digits where AllowHexSpecifier is set). */
    public static long parseLong(String text, int styles)
    {
        if (text == null)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        }
        String value = text;
        if ((styles & ALLOW_LEADING_WHITE) != 0)
        {
            value = value.replaceAll("^\\s+", "");
        }
        if ((styles & ALLOW_TRAILING_WHITE) != 0)
        {
            value = value.replaceAll("\\s+$", "");
        }
        try
        {
            return (styles & ALLOW_HEX_SPECIFIER) != 0 ? Long.parseUnsignedLong(value, 16) : Long.parseLong(value);
        }
        catch (NumberFormatException e)
        {
            throw new NumberFormatException("Input string was not in a correct format.");
        }
    }

    /** The number in the standard format given; null or "" gives the general (decimal) form. */
    public static String format(long value, String format)
    {
        if (format == null || format.isEmpty() || format.equalsIgnoreCase("G"))
        {
            return Long.toString(value);
        }
        char specifier = format.charAt(0);
        int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : 0;
        String text;
        switch (specifier)
        {
            case 'X':
                text = Long.toHexString(value).toUpperCase(java.util.Locale.ROOT);
                break;
            case 'x':
                text = Long.toHexString(value);
                break;
            case 'D':
            case 'd':
                text = Long.toString(Math.abs(value));
                StringBuilder decimal = new StringBuilder();
                for (int i = text.length(); i < digits; i++)
                {
                    decimal.append('0');
                }
                return (value < 0 ? "-" : "") + decimal + text;
            default:
                throw new NumberFormatException("Format specifier was invalid.");
        }
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < digits; i++)
        {
            padded.append('0');
        }
        return padded + text;
    }
}

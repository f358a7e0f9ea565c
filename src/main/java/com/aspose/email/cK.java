package com.aspose.email;

/**
 * The texts that mark a message: the subject suffix, the lines of the notice and the notice as
 * written into a body; and the licence data as hexadecimal text.
 */
final class cK
{
    private cK()
    {
    }

    /** The data as hexadecimal text, two upper-case digits a byte; null for null. */
    static String a(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte value : data)
        {
            text.append(Character.toUpperCase(Character.forDigit((value >> 4) & 0xF, 16)));
            text.append(Character.toUpperCase(Character.forDigit(value & 0xF, 16)));
        }
        return text.toString();
    }

    /** The first line of the notice. */
    static String c()
    {
        return ie.a(new byte[]{});
    }

    /** The second line of the notice. */
    static String d()
    {
        return ie.a(new byte[]{});
    }

    /** The notice as it is written into a body. */
    static String e()
    {
        return ie.a(new byte[]{});
    }

    /** The suffix of the subject. */
    static String f()
    {
        return ie.a(new byte[]{});
    }
}

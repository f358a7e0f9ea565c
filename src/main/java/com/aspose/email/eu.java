package com.aspose.email;

/**
 * Tells the code page of text that declares none, from its bytes fed one by one: 20127 (US-ASCII)
 * while every byte is below 0x80, 65001 when the bytes form valid UTF-8 sequences (RFC 3629),
 * else 1252 (Windows Latin 1).
 */
class eu
{
    private boolean highBytes;
    private boolean validUtf8 = true;
    private int pending;

    /** Feeds the next byte, given as a char of value 0 to 255. */
    void a(char value)
    {
        int b = value & 0xFF;
        if (b < 0x80)
        {
            if (pending != 0)
            {
                validUtf8 = false;
                pending = 0;
            }
            return;
        }
        highBytes = true;
        if (pending > 0)
        {
            if ((b & 0xC0) == 0x80)
            {
                pending--;
            }
            else
            {
                validUtf8 = false;
                pending = 0;
            }
        }
        else if ((b & 0xE0) == 0xC0 && b >= 0xC2)
        {
            pending = 1;
        }
        else if ((b & 0xF0) == 0xE0)
        {
            pending = 2;
        }
        else if ((b & 0xF8) == 0xF0 && b <= 0xF4)
        {
            pending = 3;
        }
        else
        {
            validUtf8 = false;
        }
    }

    /** The code page of the bytes fed so far. */
    int a()
    {
        if (!highBytes)
        {
            return 20127;
        }
        return validUtf8 && pending == 0 ? 65001 : 1252;
    }

    /** Feeds the characters of the text (each as the byte it stands for). */
    void setText(String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            a(text.charAt(i));
        }
    }

    /** The code page of the bytes fed so far ({@link #a()}). */
    int getCodePage()
    {
        return a();
    }

    /** Forgets the bytes fed so far ({@link #b()}). */
    void clear()
    {
        b();
    }

    /** Forgets the bytes fed so far. */
    void b()
    {
        highBytes = false;
        validUtf8 = true;
        pending = 0;
    }
}

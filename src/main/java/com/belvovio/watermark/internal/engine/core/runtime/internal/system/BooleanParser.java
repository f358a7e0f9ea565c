package com.belvovio.watermark.internal.engine.core.runtime.internal.system;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

/**
 * The parsing of a Boolean (.NET Boolean.Parse): "True" or "False" in any case, white space around
 * allowed.
 */
public final class BooleanParser
{
    private BooleanParser()
    {
    }

    public static boolean parseBoolean(String text)
    {
        String s = text == null ? "" : text.trim();
        if (s.equalsIgnoreCase("true"))
        {
            return true;
        }
        if (s.equalsIgnoreCase("false"))
        {
            return false;
        }
        throw new InvalidFormatException("String was not recognized as a valid Boolean.");
    }
}
